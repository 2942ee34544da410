/*
 * Gives a logger message function that always returns null.
 */
package circlet.rd.api.impl

public object RdDevEnvServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override operator fun invoke(): String? {
        return null
    }
}
