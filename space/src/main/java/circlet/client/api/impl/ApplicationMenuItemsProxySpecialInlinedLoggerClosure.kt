/*
 * A singleton no-argument function whose invoke always returns null.
 */
package circlet.client.api.impl

object ApplicationMenuItemsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
