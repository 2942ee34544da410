package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Import message, as the service sends it.
 */
@ApiSerializable
class ImportMessage
