/*
 * Another singleton no-argument function object; invoking it always yields null.
 */
package circlet.rd.api.impl

public object RdDevConfigurationsWarmupServiceProxySpecialInlinedLoggerClosure : () -> kotlin.String? {
    override fun invoke(): kotlin.String? = null
}
