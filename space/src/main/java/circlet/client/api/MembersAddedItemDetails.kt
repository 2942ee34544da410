/*
 * Serializable item content details that list the added principals and the other members' display
 * names, and allow reactions.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MembersAddedItemDetails(
    val principals: List<CPrincipal>,
    val othersDisplayNames: List<String>
) : M2ItemContentDetails {
    override fun canAddReaction(): Boolean = true
}
