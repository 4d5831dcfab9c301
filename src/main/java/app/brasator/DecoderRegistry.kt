package app.brasator

/**
 * Holds the decoder that reads a sport record's detail entries against its summary report
 * (RecordManager.parseDetailPacket). One decoder serves every sport.
 */
class DecoderRegistry {

    /**
     * Reads the detail entries of one key against the report they belong to.
     */
    interface Decoder {
        fun decode(report: SportReport, details: Any?): Any?
    }

    /**
     * The detail entries as they were parsed, kept with the report they belong to.
     */
    private val decoder: Decoder = object : Decoder {
        override fun decode(report: SportReport, details: Any?): Any? {
            return Pair(report, details)
        }
    }

    fun current(): Decoder {
        return decoder
    }

    companion object {
        @JvmField
        val instance = DecoderRegistry()
    }
}
