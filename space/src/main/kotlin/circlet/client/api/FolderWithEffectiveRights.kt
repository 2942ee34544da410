package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A documents' folder with the rights that the user has on it.
 */
@ApiSerializable
class FolderWithEffectiveRights
