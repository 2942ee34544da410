package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The access permissions set on a folder itself.
 */
@ApiSerializable
class FolderAccess
