package circlet.client.api.fields.type

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFValue
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a profile custom field: the profile, if one is set.
 */
@ApiSerializable
class ProfileCFValue(val profile: Ref<TD_MemberProfile>?) : CFValue()
