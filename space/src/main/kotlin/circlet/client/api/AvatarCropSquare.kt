package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The square of a profile picture that its avatar shows.
 */
@ApiSerializable
class AvatarCropSquare
