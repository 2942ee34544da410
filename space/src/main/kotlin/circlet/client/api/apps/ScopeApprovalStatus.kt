package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the rights an application asked for are approved.
 */
@ApiSerializable
class ScopeApprovalStatus
