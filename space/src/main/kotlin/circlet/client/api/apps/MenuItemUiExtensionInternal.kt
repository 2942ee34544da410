package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A menu item UI extension of an application, as the client keeps it.
 */
@ApiSerializable
class MenuItemUiExtensionInternal : AppUiExtensionInternal()
