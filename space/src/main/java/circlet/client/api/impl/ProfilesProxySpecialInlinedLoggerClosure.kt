/*
 * A stateless singleton function object that takes no arguments and returns null on every
 * invocation.
 */
package circlet.client.api.impl

object ProfilesProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
