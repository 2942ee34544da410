package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Document meta change details, as the service sends it.
 */
@ApiSerializable
class DocumentMetaChangeDetails
