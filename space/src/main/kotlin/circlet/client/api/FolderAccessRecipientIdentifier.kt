package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Folder access recipient identifier, as the service sends it.
 */
@ApiSerializable
class FolderAccessRecipientIdentifier
