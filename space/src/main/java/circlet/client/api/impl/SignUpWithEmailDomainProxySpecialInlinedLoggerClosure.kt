/*
 * A function object of type () -> String? whose invoke always yields null.
 */
package circlet.client.api.impl

object SignUpWithEmailDomainProxySpecialInlinedLoggerClosure : () -> String? {
    override operator fun invoke() : String? = null
}
