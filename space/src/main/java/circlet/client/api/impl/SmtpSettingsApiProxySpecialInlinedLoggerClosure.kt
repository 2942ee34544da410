/*
 * Supplies a logger-message closure whose invoke always returns null.
 */
package circlet.client.api.impl

object SmtpSettingsApiProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
