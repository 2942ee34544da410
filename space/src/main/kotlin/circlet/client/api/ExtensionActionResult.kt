package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What an extension's action answered.
 */
@ApiSerializable
class ExtensionActionResult
