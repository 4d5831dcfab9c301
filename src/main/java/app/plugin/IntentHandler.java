package app.plugin;

/**
 * Marks the health screens (steps, calories, heart, sleep, weight) that are opened by an intent
 * naming what to show; the type is all that is read of it.
 */
public interface IntentHandler {
}
