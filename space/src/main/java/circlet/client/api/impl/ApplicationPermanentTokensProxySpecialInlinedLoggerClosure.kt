/*
 * A singleton no-argument function that always returns null when invoked.
 */
package circlet.client.api.impl

object ApplicationPermanentTokensProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
