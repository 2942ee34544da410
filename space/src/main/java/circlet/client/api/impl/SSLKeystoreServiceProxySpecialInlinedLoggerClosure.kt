/*
 * Supplies a logger closure that takes no input and always yields null.
 */
package circlet.client.api.impl

object SSLKeystoreServiceProxySpecialInlinedLoggerClosure : () -> kotlin.String? {
    override operator fun invoke(): String? = null
}
