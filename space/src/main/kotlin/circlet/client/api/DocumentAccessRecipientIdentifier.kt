package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Document access recipient identifier, as the service sends it.
 */
@ApiSerializable
class DocumentAccessRecipientIdentifier
