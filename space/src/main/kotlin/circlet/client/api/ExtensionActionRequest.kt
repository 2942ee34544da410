package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A request to run an extension's action.
 */
@ApiSerializable
class ExtensionActionRequest
