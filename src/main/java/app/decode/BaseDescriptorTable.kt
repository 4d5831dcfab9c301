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
    abstract fun parse(payload: EncryptedPayload): Request?

    data class FieldDescriptor @JvmOverloads constructor(
        val group: app.decode.BaseDescriptorTable.FieldGroup?,
        val size: Int,
        val valueSpecA: app.decode.BaseDescriptorTable.ValueSpec?,
        val valueSpecB: app.decode.BaseDescriptorTable.ValueSpec?,
        val valueSpecC: app.decode.BaseDescriptorTable.ValueSpec?,
        val maxLevel: Int,
        val defaultSpec: app.decode.BaseDescriptorTable.DefaultSpec? = null,
        val isLittleEndian: Boolean = true,
        val minLevel: Int? = null
    ) {
        /**
         * The form the Java tables call: mask bit n set means parameter n takes its default, as
         * Kotlin's own default arguments do (448 leaves defaultSpec, isLittleEndian and minLevel
         * at their defaults).
         */
        constructor(
            group: app.decode.BaseDescriptorTable.FieldGroup?, size: Int,
            valueSpecA: app.decode.BaseDescriptorTable.ValueSpec?, valueSpecB: app.decode.BaseDescriptorTable.ValueSpec?,
            valueSpecC: app.decode.BaseDescriptorTable.ValueSpec?, maxLevel: Int,
            defaultSpec: app.decode.BaseDescriptorTable.DefaultSpec?, isLittleEndian: Boolean, minLevel: Int?,
            mask: Int, marker: Any?
        ) : this(
            group, size, valueSpecA, valueSpecB, valueSpecC, maxLevel,
            if (mask and 64 != 0) null else defaultSpec,
            if (mask and 128 != 0) true else isLittleEndian,
            if (mask and 256 != 0) null else minLevel
        )

        // Every nested class here returns Object's default text (class name and hash) instead of
        // listing its fields.
        override fun toString(): String = super.toString()
    }

    data class FieldSpec @JvmOverloads constructor(
        val id: Int,
        val size: Int,
        val minLevel: Int,
        val isFloat: Boolean = false,
        val condition: app.decode.BaseDescriptorTable.Condition? = null,
        val isLittleEndian: Boolean = true,
        val parentId: Int? = null
    ) {
        /**
         * Uses the same defaults as the primary constructor: not a float, little-endian, and no
         * parent.
         */
        constructor(id: Int, size: Int, minLevel: Int, condition: app.decode.BaseDescriptorTable.Condition?)
                : this(id, size, minLevel, false, condition, true, null)

        /**
         * The form the Java tables call: mask bit n set means parameter n takes its default, as
         * Kotlin's own default arguments do (120 keeps only id, size and minLevel).
         */
        @JvmOverloads
        constructor(
            id: Int, size: Int, minLevel: Int, isFloat: Boolean, condition: app.decode.BaseDescriptorTable.Condition?,
            isLittleEndian: Boolean, parentId: Int?, mask: Int, marker: Any? = null
        ) : this(
            id, size, minLevel,
            if (mask and 8 != 0) false else isFloat,
            if (mask and 16 != 0) null else condition,
            if (mask and 32 != 0) true else isLittleEndian,
            if (mask and 64 != 0) null else parentId
        )

        override fun toString(): String = super.toString()
    }

    data class CellValue(
        val code: Int,
        val isPresent: Boolean,
        val value: Number,
        val cacheable: Boolean = false,
        val bytes: ByteArray? = null
    ) {
        /** The form the Java decoders call: mask bit n set means parameter n takes its default. */
        constructor(code: Int, isPresent: Boolean, value: Number, cacheable: Boolean, bytes: ByteArray?, mask: Int, marker: Any?)
                : this(code, isPresent, value, if (mask and 8 != 0) false else cacheable, if (mask and 16 != 0) null else bytes)

        // The decoders read the cell's id and value under these names too.
        val number: Number get() = value
        val kind: Int get() = code
        val type: Int get() = code
        val fieldId: Int get() = code
        val column: Int get() = code
        fun hasValue(): Boolean = isPresent

        override fun toString(): String = super.toString()
    }

    class Info(
        val states: Map<Int, Boolean>,
        val rows: List<Map<Int, app.decode.BaseDescriptorTable.CellValue>>
    ) {
        var index: Int? = null
        var checksum: ByteArray? = null

        /**
         * Only states and rows count, so index and checksum can change without altering equality
         * or the hash code.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Info) return false

            return states == other.states &&
                    rows == other.rows
        }

        override fun hashCode(): Int {
            var result = states.hashCode()
            result = 31 * result + rows.hashCode()
            return result
        }

        override fun toString(): String = super.toString()
    }

    data class FieldGroup @JvmOverloads constructor(
        @get:JvmName("getIdA") val id: Int,
        @get:JvmName("getIdB") val firstSubId: Int? = null,
        @get:JvmName("getIdC") val secondSubId: Int? = null
    ) {
        /** The form the Java tables call: mask bit n set means parameter n takes its default. */
        constructor(id: Int, firstSubId: Int?, secondSubId: Int?, mask: Int, marker: Any?)
                : this(id, if (mask and 2 != 0) null else firstSubId, if (mask and 4 != 0) null else secondSubId)

        // PacketDecoder reads the same three ids under these names.
        fun getId(): Int = id
        fun getFirstSubId(): Int? = firstSubId
        fun getSecondSubId(): Int? = secondSubId

        override fun toString(): String = super.toString()
    }

    data class PresenceFlags(
        val isEnabled: Boolean,
        @get:JvmName("hasValueA") val valueA: Boolean,
        @get:JvmName("hasValueB") val valueB: Boolean,
        @get:JvmName("hasValueC") val valueC: Boolean
    ) {
        override fun toString(): String = super.toString()
    }

    data class DefaultSpec(val id: Int, val sourceId: Int, val expectedValue: Int) {
        override fun toString(): String = super.toString()
    }

    /**
     * The generated equality compares ids by array reference, not element by element.
     */
    data class Condition(val key: Int, val values: Array<Int?>) {
        override fun toString(): String = super.toString()
    }

    data class ValueSpec(val fullWidth: Int, val shift: Int, val bitWidth: Int) {
        /**
         * Full width defaults to 0 here, and the one-argument form sets shift and bit width to 0.
         */
        constructor(shift: Int, bitWidth: Int) : this(0, shift, bitWidth)

        constructor(fullWidth: Int) : this(fullWidth, 0, 0)

        override fun toString(): String = super.toString()
    }
}
