package circlet.platform.tracing

/**
 * Logger message supplier that always returns null.
 */
object PlatformTracingContextStorageSpecialInlinedLoggerClosure : () -> String? {
    /**
     * A single shared instance returns null on every call.
     */
    override fun invoke(): String? {
        return null
    }
}
