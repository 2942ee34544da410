/*
 * Provides a logger-message supplier whose invoke always returns null.
 */
package circlet.client.api.impl

public object HintsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
