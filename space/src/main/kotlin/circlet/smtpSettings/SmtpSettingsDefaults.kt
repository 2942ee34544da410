package circlet.smtpSettings

import circlet.client.api.EmailProtocolEncryption
import circlet.client.api.SmtpConfiguration
import circlet.client.api.SmtpSettings

/**
 * The saved configuration, or an empty one on the standard submission port when none is saved.
 */
fun getCurrentOrDefaultConfig(settings: SmtpSettings?): SmtpConfiguration =
    settings?.configuration ?: SmtpConfiguration(EmailProtocolEncryption.STARTTLS, "", 587, "", "")
