/*
 * Empty abstract type, serving as the parameter type of BufferCache's ignored constructor
 * argument.
 */
package app.protocol;

public abstract class SleepBase {

}
