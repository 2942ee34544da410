package circlet.permissions.rightsList

import runtime.reactive.XTrackable

/**
 * RightsListVm can be generic and reusable in scenarios where we should only display and change some rights situated in the [PermissionContextApi]
 * but should not request permissions elsewhere.
 *
 */
interface RightsListVmSource {

    /**
     * Runs in a tracking scope so implementations can read live values with getLive and be
     * recomputed when those values change.
     */
    suspend fun XTrackable.allRights() : List<RightDescriptorDTOWithState>

    /**
     * Saves the updated [rights]. [comment] is an optional comment; if null, the comment is not provided.
     */
    suspend fun save(requestRightsInAuthorizedContexts : Boolean, rights : List<RightWithStateVm>, comment: String? = null)

    /**
     * Defaults to false, so sources that never route requests to an admin need not override it.
     */
    fun hasRequestsToBeApprovedByAdmin(rights : List<RightWithStateVm>) : Boolean = false

    fun getDisplayStatus() : Boolean

    fun getHeader() : String

    fun getCommentVisible() : Boolean = false
}
