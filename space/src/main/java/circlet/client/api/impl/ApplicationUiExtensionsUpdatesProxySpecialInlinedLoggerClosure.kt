/*
 * A no-argument function object whose invoke always returns null.
 */
package circlet.client.api.impl

object ApplicationUiExtensionsUpdatesProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
