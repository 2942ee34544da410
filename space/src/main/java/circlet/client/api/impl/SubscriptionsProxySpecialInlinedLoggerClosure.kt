/*
 * A singleton no-argument function object whose invoke always returns null.
 */
package circlet.client.api.impl

public object SubscriptionsProxySpecialInlinedLoggerClosure : () -> String? {
    public override fun invoke(): String? {
        return null
    }
}
