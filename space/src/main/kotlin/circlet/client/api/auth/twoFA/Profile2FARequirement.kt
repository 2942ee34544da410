package circlet.client.api.auth.twoFA

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether a member is required to use two-factor authentication.
 */
@ApiSerializable
class Profile2FARequirement
