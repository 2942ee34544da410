package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Folder access recipient, as the service sends it.
 */
@ApiSerializable
class FolderAccessRecipient
