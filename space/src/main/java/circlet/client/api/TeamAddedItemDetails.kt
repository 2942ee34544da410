/*
 * Serializable details naming an added team, on which reactions are always allowed.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TeamAddedItemDetails(
    val team: Ref<TD_Team>
) : M2ItemContentDetails {
    override fun canAddReaction(): Boolean = true
}
