package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The mail server settings of the organization: the saved configuration and whether mail goes
 * through it.
 */
@ApiSerializable
data class SmtpSettings(
    val configuration: SmtpConfiguration,
    val isEnabled: Boolean
)
