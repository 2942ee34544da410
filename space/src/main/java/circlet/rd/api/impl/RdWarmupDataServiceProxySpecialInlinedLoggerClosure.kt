/*
 * Singleton function value whose invoke always returns null.
 */
package circlet.rd.api.impl

object RdWarmupDataServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
