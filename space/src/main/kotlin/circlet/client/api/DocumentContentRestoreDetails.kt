package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What to restore of a document's earlier content.
 */
@ApiSerializable
class DocumentContentRestoreDetails
