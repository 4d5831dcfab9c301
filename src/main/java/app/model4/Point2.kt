/*
 * Holds a mutable pair of float coordinates, each null until set.
 */
package app.model4

data class Point2(
    var x: Float? = null,
    var y: Float? = null
)
