package circlet.client.api.fields.type

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A new value of a profile custom field: the profile, if one is set.
 */
@ApiSerializable
class ProfileCFInputValue(val profile: ProfileIdentifier?) : CFInputValue
