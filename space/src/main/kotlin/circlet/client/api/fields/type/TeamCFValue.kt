package circlet.client.api.fields.type

import circlet.client.api.TD_Team
import circlet.client.api.fields.CFValue
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The value of a team custom field: the team, if one is set.
 */
@ApiSerializable
class TeamCFValue(val team: Ref<TD_Team>?) : CFValue()
