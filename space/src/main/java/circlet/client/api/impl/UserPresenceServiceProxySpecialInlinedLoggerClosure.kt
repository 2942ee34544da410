/*
 * A no-argument function object whose invoke always returns null.
 */
package circlet.client.api.impl

object UserPresenceServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override operator fun invoke(): String? = null
}
