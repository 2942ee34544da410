/*
 * Returns the fromAddress of an SMTP configuration through a single shared function object.
 */
package circlet.smtpSettings

import circlet.client.api.SmtpConfiguration

internal object SmtpSettingsVmExistingConfigurationVmResetSenderEmailFnClosure : (SmtpConfiguration) -> String? {
    override fun invoke(receiver: SmtpConfiguration): String? = receiver.fromAddress
}
