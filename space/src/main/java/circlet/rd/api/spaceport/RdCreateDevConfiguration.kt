/*
 * Carries every input for creating a dev configuration in one immutable value: project, repository
 * connections, dev container, IDE, instance type, warmup, hooks and personal parameters. Optional
 * settings such as cloud policy, hot pool, access restrictions and toolbox default to null.
 */
package circlet.rd.api.spaceport

import canvas.api.ProjectRoot
import circlet.client.api.ProjectIdentifier
import platform.common.IgnoreTrackingInApiFlagTest

/**
 * projectRoot, sshEnabled and hibernation are nullable but have no default, so callers must still
 * pass them, even as null.
 */
@IgnoreTrackingInApiFlagTest
data class RdCreateDevConfiguration(
    val name: String,
    val projectIdentifier: ProjectIdentifier,
    val repoConnections: List<RdSetDevConfigurationRepoConnection>,
    val devContainer: RdDevContainer,
    val ide: RdCreateDevConfigurationIde,
    val instanceTypeId: String,
    val cloudPolicyId: String? = null,
    val warmup: DevConfigurationWarmup,
    val hotPool: CreateDevConfigurationHotPool? = null,
    @Deprecated(
        message = "There are multiple project roots now, use projectRoots instead",
        replaceWith = ReplaceWith("projectRoots")
    )
    val projectRoot: String?,
    val projectRoots: List<ProjectRoot>? = null,
    val sshEnabled: Boolean?,
    val useRestrictions: List<AccessRestrictionIn>? = null,
    val hibernation: DevConfigurationHibernation?,
    val hooks: DevConfigurationHooks,
    val personalParameters: DevConfigurationPersonalParameters,
    val toolboxEnabled: Boolean? = null
)
