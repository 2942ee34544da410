package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Document change, as the service sends it.
 */
@ApiSerializable
class DocumentChange
