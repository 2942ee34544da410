/*
 * Describes a dev configuration record owned by a project, the arena that groups such records, and
 * a helper that labels a warmup parameter. Unless one is passed in, a record's arenaId is built by
 * id from RdDevConfigurationArena and the project's id, so records of one project share that arena
 * id.
 */
package circlet.rd.api.spaceport

import canvas.api.ProjectRoot

import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags
import platform.common.IgnoreTrackingInApiFlagTest

/**
 * Deprecated fields sit beside their replacements, instanceTypeName beside instanceType and
 * projectRoot beside projectRoots, so readers of the older fields still get values.
 */
@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class RdDevConfiguration(
    override val id: String,
    val name: String,
    val repoConnections: List<RepoConnectionWithBranch>,
    val devContainer: RdDevContainer,
    val ide: RdDevConfigurationIde,
    @Deprecated("Use instanceType instead, needed for backward compatibility with idea client")
    val instanceTypeName: String,
    val instanceType: DevConfigurationInstanceType,
    val project: Ref<PR_Project>,
    val hotPool: DevConfigurationHotPool?,
    val warmup: DevConfigurationWarmup,
    @ApiFlagAnnotation(CommonFlags.obsolete_v2024_1::class)
    val hooks: DevConfigurationHooks?,
    val hibernation: DevConfigurationHibernation?,
    @Deprecated(
        "There are multiple project roots now, use projectRoots instead",
        ReplaceWith("projectRoots")
    )
    val projectRoot: String?,
    val projectRoots: List<ProjectRoot>? = null,
    val sshEnabled: Boolean?,
    val useRestrictions: List<AccessRestrictionOut>? = null,
    val personalParameters: DevConfigurationPersonalParameters?,
    override val archived: Boolean,
    override val arenaId: String = id(RdDevConfigurationArena, project.id),

    @ApiFlagAnnotation(CommonFlags.obsolete_v2024_1::class)
    val cloudPolicy: DevConfigurationCloudPolicy? = null,
    @ApiFlagAnnotation(CommonFlags.obsolete_v2024_1::class)
    val authorId: String? = null,
    val toolboxEnabled: Boolean
) : ARecord {
    /**
     * Typed Nothing?, this can only ever be null, so a record never carries a temporary id.
     */
    override val temporaryId: Nothing? = null
}

object RdDevConfigurationArena : Arena<RdDevConfiguration> {
    override val prefix: String = "rdDevConfiguration-"
    override val single: Boolean = false
}

/**
 * The when is an expression with no else, so it must cover every subtype; a new parameter kind
 * will not compile here until it gets its own branch.
 */
fun DevConfigurationWarmupParameter.nameOrPath(): String = when (val p = this) {
    is DevConfigurationWarmupParameter.EnvVarParameter -> p.name
    is DevConfigurationWarmupParameter.FileParameter -> p.path
}
