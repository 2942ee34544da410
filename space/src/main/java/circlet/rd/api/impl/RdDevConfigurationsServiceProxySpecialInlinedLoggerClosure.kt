/*
 * A singleton no-argument function object whose invoke always returns null.
 */
package circlet.rd.api.impl

public object RdDevConfigurationsServiceProxySpecialInlinedLoggerClosure : () -> kotlin.String? {
    override fun invoke(): kotlin.String? = null
}
