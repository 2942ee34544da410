package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of an application's unfurl of a link.
 */
@ApiSerializable
class ApplicationUnfurlContent
