package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An internal OAuth application, as the service sends it.
 */
@ApiSerializable
class ES_OAuthInternalApp
