package app.decode

import app.model4.EncryptedPayload
import app.model4.Request
import com.google.gson.Gson

abstract class BaseDescriptorTable {
    /**
     * Always the base class name, even in subclasses, because it reads the class literal rather
     * than the runtime class.
     */
    val tag: String = BaseDescriptorTable::class.java.simpleName
    val gson: Gson = Gson()
    /**
     *
     * @return if this Request can be handled return a Request here
     */
    abstract fun handle(payload: EncryptedPayload): Request?

    data class FieldDescriptor(
        val bounds: app.decode.BaseDescriptorTable.FieldGroup,
        val count: Int,
        val start: app.decode.BaseDescriptorTable.ValueSpec,
        val end: app.decode.BaseDescriptorTable.ValueSpec,
        val interval: app.decode.BaseDescriptorTable.ValueSpec,
        val retries: Int,
        val version: app.decode.BaseDescriptorTable.DefaultSpec? = null,
        val enabled: Boolean = true,
        val timeout: Int? = null
    ) {
        // Every nested class here returns Object's default text (class name and hash) instead of
        // listing its fields.
        override fun toString(): String = super.toString()
    }

    data class FieldSpec(
        val start: Int,
        val count: Int,
        val limit: Int,
        val compressed: Boolean = false,
        val ids: app.decode.BaseDescriptorTable.IdList? = null,
        val cached: Boolean = true,
        val priority: Int? = null
    ) {
        /**
         * Uses the same defaults as the primary constructor: not compressed, cached, and no
         * priority.
         */
        constructor(start: Int, count: Int, limit: Int, ids: app.decode.BaseDescriptorTable.IdList?)
                : this(start, count, limit, false, ids, true, null)

        override fun toString(): String = super.toString()
    }

    data class CellValue(
        val code: Int,
        val ok: Boolean,
        val value: Number,
        val cacheable: Boolean = false,
        val data: ByteArray? = null
    ) {
        override fun toString(): String = super.toString()
    }

    class Info(
        val states: Map<Int, Boolean>,
        val groups: List<Map<Int, app.decode.BaseDescriptorTable.CellValue>>
    ) {
        var index: Int? = null
        var checksum: ByteArray? = null

        /**
         * Only states and groups count, so index and checksum can change without altering equality
         * or the hash code.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Info) return false

            return states == other.states &&
                    groups == other.groups
        }

        override fun hashCode(): Int {
            var result = states.hashCode()
            result = 31 * result + groups.hashCode()
            return result
        }

        override fun toString(): String = super.toString()
    }

    data class FieldGroup(val base: Int, val upper: Int? = null, val lower: Int? = null) {
        override fun toString(): String = super.toString()
    }

    data class Flags(
        val enabled: Boolean,
        val visible: Boolean,
        val locked: Boolean,
        val hidden: Boolean
    ) {
        override fun toString(): String = super.toString()
    }

    data class DefaultSpec(val major: Int, val minor: Int, val patch: Int) {
        override fun toString(): String = super.toString()
    }

    /**
     * The generated equality compares ids by array reference, not element by element.
     */
    data class IdList(val count: Int, val ids: Array<Int?>) {
        override fun toString(): String = super.toString()
    }

    data class ValueSpec(val width: Int, val height: Int, val depth: Int) {
        /**
         * Width defaults to 0 here, and the one-argument form sets height and depth to 0.
         */
        constructor(height: Int, depth: Int) : this(0, height, depth)

        constructor(width: Int) : this(width, 0, 0)

        override fun toString(): String = super.toString()
    }
}
