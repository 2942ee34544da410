/*
 * A function object whose invoke always returns null.
 */
package circlet.client.api.impl

public object ClientExceptionMonitoringProxyLogger : () -> String? {
    override fun invoke(): String? = null
}
