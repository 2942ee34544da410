package circlet.permissions.appAuth

/**
 * What the current user may do with an application's rights in one context: the rights (by code) they may approve or
 * reject, every right of the context they could approve, and whether approving, requesting and removing are allowed.
 */
data class AppPermissionsAllowedOps(
    val canApproveAll: Boolean,
    val canApprove: Boolean,
    val approvableRights: List<String>,
    val rejectableRights: List<String>,
    val allApprovableRightsInContext: List<String>,
    val canRequest: Boolean,
    val canDelete: Boolean
)
