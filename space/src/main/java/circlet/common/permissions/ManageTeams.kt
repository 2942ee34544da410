/*
 * Declares the global right to manage teams; it is typed as both TeamRight and GlobalRight, has an
 * explicitly empty implies list and has no feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageTeams : RightImpl(
    RightType.Global,
    UniqueRightCode("Team.Manage"),
    "Manage teams",
    group = RightGroup.Teams,
    defaultRights = setOf(RightFlags.Member, RightFlags.App),
    withItemsOfType = true,
    implies = emptyList(),
    feature = null
), TeamRight, GlobalRight
