/*
 * A function object whose invoke always returns null, ignoring nothing.
 */
package circlet.client.api.impl

object M2ProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke() : String? {
        return null
    }
}
