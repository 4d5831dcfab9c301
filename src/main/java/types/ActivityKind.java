package types;

/**
 * The kinds of activity profile. UserPreferences builds its profile with DEFAULT.
 */
public enum ActivityKind {
    DEFAULT
}
