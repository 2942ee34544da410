package circlet.client.api.fields.type

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFValue
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a profile list custom field: the profiles it lists.
 */
@ApiSerializable
class ProfileListCFValue(val profiles: List<Ref<TD_MemberProfile>>) : CFValue()
