package circlet.client.api.documents

import circlet.platform.api.serialization.ApiSerializable

/**
 * A document or folder found in a folder or shared with the user.
 */
@ApiSerializable
class DocumentFolderItem
