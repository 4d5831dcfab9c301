/*
 * Combines DeviceCommand with kotlin.Function and adds infix, operator, inline, external and
 * suspend flags.
 */
package reflection;

public interface DataLengthException extends DeviceCommand, kotlin.Function {

    boolean isInfix();

    boolean isOperator();

    boolean isInline();

    boolean isExternal();

    @Override
    boolean isSuspend();
}
