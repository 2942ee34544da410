/*
 * Defines a global right to download logs reported from thin clients, covering the IDE backend,
 * the thin client and dev environment containers, and granted with the Member and App flags.
 */
package circlet.rd.spaceport

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.common.permissions.SpacePortInternalPermissions
import circlet.platform.api.annotations.HttpApiHiddenSubclass
import circlet.platform.api.permissions.UniqueRightCode
import circlet.rd.ReportErrorsFromThinClient

/**
 * As an object, the right is one shared instance with the code Rd.Workspaces.Logs.View, gated by
 * the dev environments project feature.
 */
@HttpApiHiddenSubclass
@ReportErrorsFromThinClient
object ViewReportedErrorsLogs : RightImpl(
    RightType.Global,
    UniqueRightCode("Rd.Workspaces.Logs.View"),
    "Access logs reported from thin client",
    "Allows to download logs (IDE backend, thin client, dev environment containers) reported from thin client",
    SpacePortInternalPermissions,
    setOf(RightFlags.Member, RightFlags.App),
    featureFlag = ProjectFeature.DEV_ENVIRONMENTS
), GlobalRight
