package circlet.rd.api.impl

// Empty lambda handed to the logger factory.
object ApiClassesDeserializerSpecialInlinedLoggerClosure : () -> String? {
    /**
     * Always yields null, so the logger built from it gets no name or message supplied by this
     * closure.
     */
    override fun invoke(): String? = null
}
