/*
 * Output-side access restriction that holds a Ref to a TD_MemberProfile.
 */
package circlet.rd.api.spaceport

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

data class AccessRestrictionUserOut(
    val user: Ref<TD_MemberProfile>
) : AccessRestrictionOut
