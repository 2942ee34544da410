/*
 * Singleton function object that takes no arguments and always returns null.
 */
package circlet.client.api.impl

object DocumentsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
