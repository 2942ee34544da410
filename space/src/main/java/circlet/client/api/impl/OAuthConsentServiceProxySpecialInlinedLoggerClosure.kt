/*
 * Logger message closure for the proxy, and it always returns null.
 */
package circlet.client.api.impl

object OAuthConsentServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke() : String? = null
}
