package app.tables19;

/**
 * Marks the app-list pages (apps, Alexa apps) whose view the main screen binds again when the page
 * is shown.
 */
public interface AppsCallback {
}
