package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A full-text search hit of a team.
 */
@ApiSerializable
class TeamHitDetails(
    val ref: Ref<TD_Team>,
) : EntityHitDetails
