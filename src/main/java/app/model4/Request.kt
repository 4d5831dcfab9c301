package app.model4

import app.brasator.SportReport
import app.command.TimedRecord
import app.timing.DailySummary

/**
 * A request whose values are taken from a [RequestBuilder].
 **/
class Request private constructor(builder: RequestBuilder) {
    /**
     * Returns the list of request handlers used by this request instance.
     */
    val handlers = builder.handlers

    /**
     * Returns the cache of this request instance.
     */
    val cache = builder.cache

    /**
     * Returns the list of interceptors of this request instance.
     */
    var interceptors: List<Any>? = builder.interceptors

    /**
     * Gives a request that was built without interceptors an empty list of them, as RecordParser
     * does for every parsed record that carries no cache.
     */
    fun initInterceptors() {
        if (interceptors == null) {
            interceptors = ArrayList()
        }
    }

    /**
     * Returns the body of this request instance.
     */
    val body = builder.body

    /**
     * Returns if this request is in verbose mode.
     */
    val verbose = builder.verbose

    /**
     * Returns the policy settings of this request instance.
     */
    val policy = builder.policy

    /**
     * Returns the dispatcher of this request instance.
     */
    val dispatcher = builder.dispatcher

    /**
     * Returns the metadata of this request instance.
     */
    val metadata = builder.metadata

    /**
     * Returns the payload of this request instance.
     */
    var payload = builder.payload

    /** Status code of this request instance, `null` until it is set. */
    var statusCode: Int? = null

    /**
     * Returns the list of request filters used by this request instance.
     */
    val filters = builder.filters

    /**
     * Returns the authenticator of this request instance.
     */
    val authenticator = builder.authenticator

    /**
     * Returns the options of this request instance.
     */
    val options = builder.options

    /**
     * Returns the attributes of this request instance.
     */
    val attributes = builder.attributes

    /**
     * Returns the timeouts of this request instance.
     */
    val timeouts = builder.timeouts

    /**
     * Returns the signature of this request instance.
     */
    val signature = builder.signature

    /**
     * Returns the transport settings of this request instance.
     */
    val transport = builder.transport

    /**
     * Returns the error callbacks of this request instance.
     */
    val errors = builder.errors

    /**
     * A builder class that creates request instances.
     */
    class RequestBuilder() {
        /** Contains the list of request handlers used by this request instance.  */
        var handlers: List<Any>? = null
            /**
             * Fields are read by the Request constructor but can only be written through the
             * chained setters, keeping every assignment inside the builder.
             */
            private set

        /** Contains the cache of this request instance.  */
        var cache: SessionState? = null
            private set

        /** Contains the list of interceptors of this request instance.  */
        var interceptors: List<Any>? = null
            private set

        /** Contains the body of this request instance.  */
        var body: VehicleTelemetry? = null
            private set

        /** Indicates whether this request is in verbose mode.  */
        var verbose = false
            /**
             * Verbose defaults to false while every other field defaults to null, so an untouched
             * builder yields a quiet request with all values null.
             */
            private set

        /** Contains the policy settings of this request instance.  */
        var policy: ConfigRecord? = null
            private set

        /** Contains the dispatcher of this request instance.  */
        var dispatcher: PagedQuery? = null
            private set

        /** Contains the metadata of this request instance.  */
        var metadata: Map<Any, Any>? = null
            private set

        /** Contains the payload of this request instance.  */
        var payload: ByteArray? = null
            /**
             * The payload array is stored as given; the request's payload starts from this same
             * reference and may later be reassigned on the request alone.
             */
            private set

        /** Contains the list of request filters used by this request instance.  */
        var filters: List<Any>? = null
            private set

        /** Contains the authenticator of this request instance.  */
        var authenticator: TaskOptions? = null
            private set

        /** Contains the options of this request instance.  */
        var options: TimedRecord? = null
            private set

        /** Contains the attributes of this request instance.  */
        var attributes: Map<Any, Any>? = null
            private set

        /** Contains the timeouts of this request instance.  */
        var timeouts: SportReport? = null
            private set

        /** Contains the signature of this request instance.  */
        var signature: ByteArray? = null
            /**
             * The signature array is kept by reference, so changing its bytes after setting also
             * changes what the built request holds.
             */
            private set

        /** Contains the transport settings of this request instance.  */
        var transport: DailySummary? = null
            private set

        /** Contains the error callbacks of this request instance.  */
        var errors: List<Any>? = null
            private set

        /**
         * Sets the list of request handlers used by this request instance.
         *
         * @param handlers the list of handlers for this request instance.
         */
        fun setHandlers(handlers: List<Any>?): RequestBuilder {
            // Passing null clears a previously set list; no setter validates or copies its
            // argument.
            this.handlers = handlers
            return this
        }

        /**
         * Sets the cache of this request instance.
         *
         * @param cache the cache of this request instance.
         */
        fun setCache(cache: SessionState?): RequestBuilder {
            this.cache = cache
            return this
        }

        /**
         * Sets the list of interceptors of this request instance.
         *
         * @param interceptors the interceptors for this request instance.
         */
        fun setInterceptors(interceptors: List<Any>?): RequestBuilder {
            this.interceptors = interceptors
            return this
        }

        /**
         * Sets the body of this request instance.
         *
         * @param body the body of this request instance.
         */
        fun setBody(body: VehicleTelemetry?): RequestBuilder {
            this.body = body
            return this
        }

        /**
         * Sets the verbose mode of this request instance.
         *
         * @param verbose `true` if verbose mode enabled, `false` otherwise.
         */
        fun setVerbose(verbose: Boolean): RequestBuilder {
            this.verbose = verbose
            return this
        }

        /**
         * Sets the policy settings of this request instance.
         *
         * @param policy the policy settings of this request instance.
         */
        fun setPolicy(policy: ConfigRecord?): RequestBuilder {
            this.policy = policy
            return this
        }

        /**
         * Sets the dispatcher of this request instance.
         *
         * @param dispatcher the dispatcher of this request instance.
         */
        fun setDispatcher(dispatcher: PagedQuery?): RequestBuilder {
            this.dispatcher = dispatcher
            return this
        }

        /**
         * Sets the metadata of this request instance.
         *
         * @param metadata the metadata of this request instance.
         */
        fun setMetadata(metadata: Map<Any, Any>?): RequestBuilder {
            // Metadata and attributes are separate maps; setting one never touches the other.
            this.metadata = metadata
            return this
        }

        /**
         * Sets the payload of this request instance.
         *
         * @param payload the payload of this request instance.
         */
        fun setPayload(payload: ByteArray?): RequestBuilder {
            // Each setter returns this builder so calls can be chained and finished with build.
            this.payload = payload
            return this
        }

        /**
         * @param filters the list of request filters used by this request instance.
         * @return Returns this instance.
         */
        fun setFilters(filters: List<Any>?): RequestBuilder {
            this.filters = filters
            return this
        }

        /**
         * Sets the authenticator of this request instance.
         *
         * @param authenticator the authenticator of this request instance.
         */
        fun setAuthenticator(authenticator: TaskOptions?): RequestBuilder {
            this.authenticator = authenticator
            return this
        }

        /**
         * Sets the options of this request instance.
         *
         * @param options the options of this request instance.
         */
        fun setOptions(options: TimedRecord?): RequestBuilder {
            this.options = options
            return this
        }

        /**
         * Sets the attributes of this request instance.
         *
         * @param attributes the attributes of this request instance.
         */
        fun setAttributes(attributes: Map<Any, Any>?): RequestBuilder {
            this.attributes = attributes
            return this
        }

        /**
         * Sets the timeouts of this request instance.
         *
         * @param timeouts the timeouts of this request instance.
         * @return Returns this instance.
         */
        fun setTimeouts(timeouts: SportReport?): RequestBuilder {
            this.timeouts = timeouts
            return this
        }

        /**
         * Sets the signature of this request instance.
         *
         * @param signature the signature of this request instance.
         * @return Returns this instance.
         */
        fun setSignature(signature: ByteArray?): RequestBuilder {
            this.signature = signature
            return this
        }

        /**
         * Sets the transport settings of this request instance.
         *
         * @param transport the transport settings of this request instance.
         */
        fun setTransport(transport: DailySummary?): RequestBuilder {
            this.transport = transport
            return this
        }

        /**
         * Sets the error callbacks of this request instance.
         *
         * @param errors the error callbacks of this request instance.
         */
        fun setErrors(errors: List<Any>?): RequestBuilder {
            // Null clears the error callbacks, leaving the request with none.
            this.errors = errors
            return this
        }

        /**
         * Generates a new instance of the request configured as specified.
         *
         * @return a new request holding this builder's values.
         */
        fun build(): Request {
            // The request copies each builder value at construction, so later setter calls on this
            // builder do not change requests already built; lists, maps and arrays are shared
            // references, though, so mutating their contents shows through.
            return Request(this)
        }
    }
}
