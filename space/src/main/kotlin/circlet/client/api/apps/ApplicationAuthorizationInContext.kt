package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDTO
import circlet.platform.api.serialization.ApiSerializable

/**
 * The rights an application is authorized for in a context, and the operations the current user may apply to them
 * (`SetStatusToApproved`, `SetStatusToRejectedOrApproved`, `SetStatusToRequested`, `SetStatusToNone`).
 */
@ApiSerializable
class ApplicationAuthorizationInContext(
    val context: PermissionContextApi,
    val rights: List<RightDTO>?,
    val allowedOperations: List<String>
)
