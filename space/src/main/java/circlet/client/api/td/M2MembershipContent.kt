/*
 * Item content details holding a membership reference, with reactions turned off.
 */
package circlet.client.api.td

import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_Membership
import circlet.platform.api.Ref

open class M2MembershipContent(
    val membership: Ref<TD_Membership>
) : M2ItemContentDetails {
    override fun canAddReaction(): Boolean = false
}
