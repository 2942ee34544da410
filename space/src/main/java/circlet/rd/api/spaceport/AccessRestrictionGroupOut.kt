/*
 * Output-side access restriction that holds a Ref to a TD_Team group.
 */
package circlet.rd.api.spaceport

import circlet.client.api.TD_Team
import circlet.platform.api.Ref

data class AccessRestrictionGroupOut(
    val group: Ref<TD_Team>
) : AccessRestrictionOut
