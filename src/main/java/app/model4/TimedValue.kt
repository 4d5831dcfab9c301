/*
 * Pairs a value of any type with an integer code and a timestamp.
 */
package app.model4

data class TimedValue(
    val code: Int,
    val timestamp: Long,
    val value: Any
)
