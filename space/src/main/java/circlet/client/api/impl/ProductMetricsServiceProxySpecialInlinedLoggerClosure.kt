/*
 * A no-argument function object that returns null on each call.
 */
package circlet.client.api.impl

object ProductMetricsServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
