/*
 * Supplies the name for the proxy's KLoggers logger; invoke always returns null.
 */
package circlet.rd.api.impl

object RdCloudPolicyServiceProxyLoggerName : Function0<String?> {
    override operator fun invoke() = null
}
