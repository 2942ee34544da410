package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The credits a dev environment has spent in one state.
 */
@ApiSerializable
data class RdWorkspaceCreditsSpent(
    val credits: Long
)
