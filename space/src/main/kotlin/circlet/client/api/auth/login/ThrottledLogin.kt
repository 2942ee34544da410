package circlet.client.api.auth.login

import circlet.platform.api.serialization.ApiSerializable

/**
 * A sign-in name the server throttles.
 */
@ApiSerializable
class ThrottledLogin
