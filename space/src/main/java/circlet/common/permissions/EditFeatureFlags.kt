/*
 * Declares a global right to manage feature flags, for members and apps, in the
 * SpacePortInternalPermissions group.
 */
package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Annotated with HttpApiFeatureFlag keyed to InternalFeatureFlag.InternalHttpApi.
 */
@HttpApiFeatureFlag(flag = InternalFeatureFlag.InternalHttpApi::class)
object EditFeatureFlags : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("FeatureFlags.Edit"),
    shortName = "Manage feature flags",
    group = SpacePortInternalPermissions,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    feature = null,
), GlobalRight
