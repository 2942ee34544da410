package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of a document's access permissions.
 */
@ApiSerializable
class UpdateDocumentAccessIn
