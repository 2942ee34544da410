package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Inaccessible document body, as the service sends it.
 */
@ApiSerializable
class InaccessibleDocumentBody
