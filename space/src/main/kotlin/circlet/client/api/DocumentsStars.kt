package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The documents and folders that the user has starred.
 */
@ApiSerializable
class DocumentsStars
