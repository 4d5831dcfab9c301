package app.broadcast2;

/**
 * The main screen as seen by the items that open one of its pages or screens (the help
 * navigation list): it shows the page or starts the screen of the given class.
 */
public interface NavigationListener {
    void navigate(Class<?> target, boolean fromNavigation);
}
