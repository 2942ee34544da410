package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * ES oauth user app, as the service sends it.
 */
@ApiSerializable
class ES_OAuthUserApp
