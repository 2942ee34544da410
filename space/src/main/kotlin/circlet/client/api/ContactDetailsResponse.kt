package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a channel's contact.
 */
@ApiSerializable
class ContactDetailsResponse
