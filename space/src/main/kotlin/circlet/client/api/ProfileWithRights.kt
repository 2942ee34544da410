package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member profile and the rights that the signed-in user has on it.
 */
@ApiSerializable
class ProfileWithRights(val profile: String, val rights: List<String>)
