package circlet.client.api.auth.login

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the organization's sign-ins are throttled.
 */
@ApiSerializable
class OrgThrottlingStatus
