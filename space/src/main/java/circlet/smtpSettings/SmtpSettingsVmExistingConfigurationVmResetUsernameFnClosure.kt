/*
 * Returns the username of an SMTP configuration through a single shared function object.
 */
package circlet.smtpSettings

import circlet.client.api.SmtpConfiguration

internal object SmtpSettingsVmExistingConfigurationVmResetUsernameFnClosure : (SmtpConfiguration) -> String? {
    override fun invoke(receiver: SmtpConfiguration): String? = receiver.username
}
