package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A document menu item UI extension of an application in a permission context, as the service returns it.
 */
@ApiSerializable
class DocumentMenuItemUiExtensionApi
