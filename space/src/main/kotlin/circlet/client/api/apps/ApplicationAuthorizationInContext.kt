package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDTO
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The rights an application (with its metadata) is authorized for in a context, and the operations the current user may apply to them
 * (`SetStatusToApproved`, `SetStatusToRejectedOrApproved`, `SetStatusToRequested`, `SetStatusToNone`).
 */
@ApiSerializable
class ApplicationAuthorizationInContext(
    val application: Ref<ES_App>,
    val applicationMetadata: Ref<ES_AppMetadata>,
    val context: PermissionContextApi,
    val rights: List<RightDTO>?,
    val allowedOperations: List<String>
)
