package circlet.client.api.fields.type

import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * Any of the [values] of a team custom field.
 */
@ApiSerializable
class TeamCFFilter(val values: List<TeamCFInputValue>) : CFFilter()
