/*
 * Serializable ARecord describing a project's repository connection: an SSH URL, an optional
 * access URL, fetch credentials that default to NONE, and optional read restrictions.
 */
package circlet.rd.api.spaceport

import circlet.client.api.code.FetchCredentials
import circlet.platform.api.ARecord
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

/**
 * The default arenaId is computed from RdRepoConnectionArena and projectId, so a caller only needs
 * to pass arenaId to override that project-based value.
 */
@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class RdRepoConnection(
    override val id: RdRepoConnectionId,
    val projectId: String,
    val name: String,
    val sshUrl: String,
    val accessUrl: String?,
    val currentCredentials: FetchCredentials = FetchCredentials.NONE,
    val readRestrictions: List<AccessRestrictionOut>?,
    override val archived: Boolean = false,
    override val temporaryId: String? = null,
    override val arenaId: String = id(RdRepoConnectionArena, projectId)
) : ARecord
