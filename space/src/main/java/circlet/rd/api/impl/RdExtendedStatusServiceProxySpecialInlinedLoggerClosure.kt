package circlet.rd.api.impl

/**
 * Gives a logger message function that always returns null.
 */
public object RdExtendedStatusServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override operator fun invoke(): String? {
        return null
    }
}
