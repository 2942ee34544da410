/*
 * A no-argument function object whose invoke always returns null.
 */
package circlet.client.api.impl

object WebNotificationsServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke() : String? = null
}
