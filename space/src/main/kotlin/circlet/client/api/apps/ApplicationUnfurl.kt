package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * An application's unfurl of a link, as the application posts it.
 */
@ApiSerializable
class ApplicationUnfurl
