package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Document access recipient, as the service sends it.
 */
@ApiSerializable
class DocumentAccessRecipient
