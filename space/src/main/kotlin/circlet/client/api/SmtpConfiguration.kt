package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The configuration of a mail server.
 */
@ApiSerializable
class SmtpConfiguration
