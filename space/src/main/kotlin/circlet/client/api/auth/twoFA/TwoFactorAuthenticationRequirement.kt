package circlet.client.api.auth.twoFA

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether a permission role requires two-factor authentication.
 */
@ApiSerializable
class TwoFactorAuthenticationRequirement
