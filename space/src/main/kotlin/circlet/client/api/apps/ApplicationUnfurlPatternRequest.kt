package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A link pattern that an application asks to unfurl.
 */
@ApiSerializable
class ApplicationUnfurlPatternRequest
