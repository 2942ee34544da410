package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the current user may edit the document folder.
 */
@ApiSerializable
class DocumentFolderEditableByMe
