package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The mail server settings of the organization.
 */
@ApiSerializable
class SmtpSettings
