package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A new value of a team custom field: the team's id, if one is set.
 */
@ApiSerializable
class TeamCFInputValue(val team: String?) : CFInputValue
