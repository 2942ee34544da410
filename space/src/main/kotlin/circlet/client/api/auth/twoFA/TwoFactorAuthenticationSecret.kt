package circlet.client.api.auth.twoFA

import circlet.platform.api.serialization.ApiSerializable

/**
 * The secret a member sets up an authenticator app with.
 */
@ApiSerializable
class TwoFactorAuthenticationSecret
