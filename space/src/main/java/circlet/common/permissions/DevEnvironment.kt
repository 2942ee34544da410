/*
 * Holds three member-only ACL-type rights for dev environments as nested objects: viewing details,
 * reading logs, and activating an environment. All three share DevEnvironmentRightGroup and the
 * DevEnvironmentRight marker, and none passes dependencies or a feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object DevEnvironment {
    object View : RightImpl(
        type = RightType.Acl,
        code = UniqueRightCode("DevEnvironment.View"),
        shortName = "View dev environment details",
        group = DevEnvironmentRightGroup,
        assignees = setOf(RightFlags.Member),
    ), DevEnvironmentRight

    /**
     * Log access is a right of its own, separate from viewing details.
     */
    object AccessLogs : RightImpl(
        type = RightType.Acl,
        code = UniqueRightCode("DevEnvironment.AccessLogs"),
        shortName = "Access dev environment logs",
        group = DevEnvironmentRightGroup,
        assignees = setOf(RightFlags.Member),
    ), DevEnvironmentRight

    /**
     * One right covers both activation and getting access to the environment.
     */
    object Activate : RightImpl(
        type = RightType.Acl,
        code = UniqueRightCode("DevEnvironment.Activate"),
        shortName = "Activate and get access to dev environment",
        group = DevEnvironmentRightGroup,
        assignees = setOf(RightFlags.Member),
    ), DevEnvironmentRight
}
