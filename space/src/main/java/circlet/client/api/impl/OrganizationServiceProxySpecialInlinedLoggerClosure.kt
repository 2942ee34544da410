/*
 * Singleton no-argument function whose string result is always null.
 */
package circlet.client.api.impl

object OrganizationServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
