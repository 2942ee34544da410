package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An action an extension adds.
 */
@ApiSerializable
class ExtensionActionDefinition
