/*
 * Holds a named byte array with a mutable length count and a ready flag that defaults to true;
 * equals compares all four fields, and toString keeps the default from Any.
 */
package app.command

class DataBlock(
    val name: String,
    val data: ByteArray,
    var length: Int,
    var ready: Boolean = true
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DataBlock) {
            val that = other as DataBlock?
            if (this.name == that!!.name && this.data == that.data && this.length == that.length && this.ready == that.ready) {
                return true
            }
        }
        return false
    }

    override fun toString(): String {
        return super.toString()
    }

}
