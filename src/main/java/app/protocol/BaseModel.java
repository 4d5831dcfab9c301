/*
 * Empty abstract base type with no fields or methods of its own.
 */
package app.protocol;

public abstract class BaseModel {
}
