package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The access permissions set on a document itself.
 */
@ApiSerializable
class DocumentAccess
