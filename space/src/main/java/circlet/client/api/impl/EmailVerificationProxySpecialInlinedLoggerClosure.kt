/*
 * Provides one shared no-argument function object that always yields null.
 */
package circlet.client.api.impl

object EmailVerificationProxySpecialInlinedLoggerClosure:()->String? {
    override fun invoke(): String? {
        return null
    }
}
