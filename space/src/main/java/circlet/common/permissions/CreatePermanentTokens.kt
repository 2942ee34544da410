/*
 * Declares a profile-level right with code Profile.PermanentTokens.Create that only members can
 * hold, with defaultCurator set and no feature gate.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreatePermanentTokens : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.PermanentTokens.Create"),
    shortName = "Create permanent tokens for yourself",
    group = RightGroup.MemberPermanentTokens,
    assignees = setOf(RightFlags.Member),
    defaultCurator = true,
    feature = null
), ProfileRight
