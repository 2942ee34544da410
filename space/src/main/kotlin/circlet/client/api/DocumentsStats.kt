package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The counts of documents asked for, in a scope.
 */
@ApiSerializable
class DocumentsStats
