package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The profile rights of the signed-in user, as the permission checker's flux pushes them.
 */
@ApiSerializable
class ProfileRights(val profileToRights: List<ProfileWithRights>)
