package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A link pattern an application unfurls.
 */
@ApiSerializable
class ApplicationUnfurlPattern
