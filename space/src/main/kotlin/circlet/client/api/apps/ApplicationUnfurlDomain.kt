package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A domain whose links an application unfurls.
 */
@ApiSerializable
class ApplicationUnfurlDomain
