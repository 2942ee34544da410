/*
 * Stateless singleton supplier whose invoke always returns null, never a string.
 */
package circlet.client.api.impl

object FullTextSearchProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
