package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A session a member signed in with.
 */
@ApiSerializable
class ES_AuthenticationSession
