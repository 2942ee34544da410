package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The consent a member gave to an OAuth client.
 */
@ApiSerializable
class ES_OAuthConsent
