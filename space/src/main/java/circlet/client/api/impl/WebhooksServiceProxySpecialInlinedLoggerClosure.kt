/*
 * A single shared function object whose invoke always returns null.
 */
package circlet.client.api.impl

object WebhooksServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
