/*
 * A singleton no-argument function value whose invoke always returns null.
 */
package circlet.client.api.impl

public object ExtensionActionsServiceProxySpecialInlinedLoggerClosure : (() -> String?) {
    override fun invoke(): String? = null
}
