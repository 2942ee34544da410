package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The rights a subscription of an application needs (their codes) and the context it needs them in.
 */
@ApiSerializable
class SubscriptionRequestedAuthorizations(
    val permissionContext: PermissionContextApi?,
    val rightCodes: List<String>
)
