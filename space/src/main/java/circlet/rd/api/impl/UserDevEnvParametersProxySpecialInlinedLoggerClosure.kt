/*
 * Provides a function object that always returns null when invoked.
 */
package circlet.rd.api.impl

public object UserDevEnvParametersProxySpecialInlinedLoggerClosure : () -> String? {
    override public operator fun invoke(): String? { return null }
}
