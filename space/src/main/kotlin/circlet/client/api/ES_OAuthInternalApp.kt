package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * ES oauth internal app, as the service sends it.
 */
@ApiSerializable
class ES_OAuthInternalApp
