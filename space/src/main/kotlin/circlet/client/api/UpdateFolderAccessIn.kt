package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of a folder's access permissions.
 */
@ApiSerializable
class UpdateFolderAccessIn
