package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An action of a message that opens a URL.
 */
@ApiSerializable
class NavigateUrlAction
