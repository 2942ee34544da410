/*
 * Function object with no parameters whose invoke always returns null.
 */
package circlet.client.api.impl

object TwoFactorAuthenticationRequirementsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke() = null
}
