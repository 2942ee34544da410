/*
 * A shared function object whose invoke always returns null.
 */
package circlet.rd.api.impl

object UserDevEnvSecretsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
