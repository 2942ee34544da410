package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What the service keeps of a user's reading of a document.
 */
@ApiSerializable
class DocumentUserMeta
