package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The repositories an IDE has open, a part of its state.
 */
@ApiSerializable
class OpenRepositoriesIdeStatePart
