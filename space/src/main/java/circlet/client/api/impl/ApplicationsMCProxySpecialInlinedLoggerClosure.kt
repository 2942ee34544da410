/*
 * A singleton function object whose invoke returns null.
 */
package circlet.client.api.impl

object ApplicationsMCProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
