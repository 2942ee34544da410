package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A user's OAuth application, as the service sends it.
 */
@ApiSerializable
class ES_OAuthUserApp
