/*
 * Static logging hooks for debug, info, error and print, all with empty bodies.
 */
package app.logging;

public class Logger {

    public static void debug(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    public static void error(String tag, String message, Throwable throwable) {
    }

    public static void print(String message) {
    }
}
