/*
 * Declares an immutable, API-serializable record for one workspace: IDE type, lifecycle state,
 * owning project, VCS data, resources, owner, timestamps, credits, container image and access
 * settings. Several fields carry an ApiFlagAnnotation tied to a flag class in
 * RdWorkspaceService.Flags. Unless one is passed in, the record's arena id is built from the
 * project reference.
 */
package circlet.rd.api

import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.warmup.Rd_WarmupExec
import platform.common.ApiFlagAnnotation

/**
 * Because arenaId's default reads project.id, a copy() that changes project keeps the old arenaId
 * unless arenaId is also passed.
 */
@ApiSerializable
public data class Rd_Workspace(
    override val id: String,
    override val archived: Boolean,
    val ideType: IdeType,
    val name: String,
    val state: RdWorkspaceState,
    val displayState: DevEnvironmentDisplayState,
    @ApiFlagAnnotation(cls = RdWorkspaceService.Flags.StateReasonField::class)
    val stateReason: String? = null,
    val project: Ref<PR_Project>,
    val number: Int,
    val externalId: String,
    val vcsData: RdWorkspaceVcsData,
    @ApiFlagAnnotation(cls = RdWorkspaceService.Flags.InstanceTypeIdField::class)
    val instanceTypeId: String?,
    val instanceTypeName: String?,
    val resources: RdWorkspaceResources,
    val ownerUser: Ref<TD_MemberProfile>?,
    val ownerPrincipal: String,
    val created: KDateTime,
    val updated: KDateTime,
    val computeTaskId: String,
    val channel: Ref<M2ChannelRecord>,
    val health: Ref<RdHealth>,
    @ApiFlagAnnotation(cls = RdWorkspaceService.Flags.WarmupRefInApi::class)
    val warmup: Ref<Rd_WarmupExec>?,
    val ideVersionDetails: WorkspaceIdeVersionDetails,
    val creditsSpentOnActive: RdWorkspaceCreditsSpent?,
    val creditsSpentOnHibernated: RdWorkspaceCreditsSpent?,
    val shared: Boolean?,
    @ApiFlagAnnotation(cls = RdWorkspaceService.Flags.HotPool::class)
    val inHotPool: Boolean?,
    val devContainerImage: RdWorkspaceDevContainerImage,
    val configurationSource: RdConfigurationSource?,
    val sshConnectionParams: WorkspaceSshConnectionParams?,
    val delayedDeletion: EnvDelayedDeletion?,
    override val temporaryId: String?,
    override val arenaId: String = id(RdWorkspaceArena, project.id),
    @Deprecated("This field is never accessed, but can't be deleted due to compatibility with 232 GW")
    val configurationRevision: String = "",
    val access: RdEnvironmentAccess?,
): ARecord {
    // It is declared in the body rather than the constructor, so it is read from project.id once
    // at construction and is left out of equals, hashCode, toString, copy and the componentN
    // functions.
    val projectId: String = project.id
}
