package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A page of the change groups in a document's history.
 */
@ApiSerializable
class DocumentChangeGroupsBatch
