/*
 * Parameterless singleton function that always returns null, typed as a nullable String.
 */
package circlet.rd.api.impl

object RdConfigServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
