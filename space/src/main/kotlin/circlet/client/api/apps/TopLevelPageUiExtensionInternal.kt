package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A top level page UI extension of an application, as the client keeps it.
 */
@ApiSerializable
class TopLevelPageUiExtensionInternal : AppUiExtensionInternal()
