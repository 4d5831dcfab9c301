/*
 * Bundles an operation's success flag, numeric code and message.
 */
package app.command

class OpResult(
    val success: Boolean,
    val code: Int,
    val message: String
) {
    /**
     * From a flag alone, true gives code 0 and false gives code 1, both with an empty message.
     */
    constructor(success: Boolean) : this(success, if (!success) 1 else 0, "")
    /**
     * From a code alone, success is true only for 0, so both -1 and 1 count as failures.
     */
    constructor(code: Int, message: String) : this(code == 0, code, message)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is OpResult) {
            val that = other as OpResult?
            if (this.success == that!!.success && this.code == that.code && this.message == that.message) {
                return true
            }
        }
        return false
    }

    override fun toString(): String {
        return super.toString()
    }

}
