/*
 * Provides a logger closure whose invocation always returns null.
 */
package circlet.client.api.impl

object DocumentHistoryServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
