package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable

/**
 * The sign-in settings of the organization.
 */
@ApiSerializable
class AuthConfig
