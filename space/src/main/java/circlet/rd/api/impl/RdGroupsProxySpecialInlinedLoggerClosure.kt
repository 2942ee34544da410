/*
 * Provides a no-argument closure whose invoke always yields null.
 */
package circlet.rd.api.impl

object RdGroupsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
