/*
 * Singleton no-argument function object whose every call returns a null string.
 */
package circlet.client.api.impl

object EmojisProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
