/*
 * Four constants whose ordinals follow declaration order, EMPTY_SEPARATORS 0 to NEITHER 3.
 */
package app.parsing;

public enum EmptyFieldMode {
    EMPTY_SEPARATORS,
    EMPTY_QUOTES,
    BOTH,
    NEITHER
}
