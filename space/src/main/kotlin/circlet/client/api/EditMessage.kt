package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Edit message, as the service sends it.
 */
@ApiSerializable
class EditMessage
