package circlet.client.api.auth.twoFA

import circlet.platform.api.serialization.ApiSerializable

/**
 * A password an application signs in with on a member's behalf.
 */
@ApiSerializable
class ES_ApplicationPassword
