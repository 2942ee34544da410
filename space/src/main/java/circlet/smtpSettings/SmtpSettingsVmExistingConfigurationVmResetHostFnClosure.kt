/*
 * Returns the host of an SMTP configuration through a single shared function object.
 */
package circlet.smtpSettings

import circlet.client.api.SmtpConfiguration

internal object SmtpSettingsVmExistingConfigurationVmResetHostFnClosure : (SmtpConfiguration) -> String? {
    override fun invoke(receiver: SmtpConfiguration): String? = receiver.host
}
