package circlet.client.api.auth.twoFA

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether a member uses two-factor authentication.
 */
@ApiSerializable
enum class TwoFactorAuthenticationStatus
