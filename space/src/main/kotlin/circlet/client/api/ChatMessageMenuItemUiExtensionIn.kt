package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat message menu item UI extension that an application sets in a permission context.
 */
@ApiSerializable
class ChatMessageMenuItemUiExtensionIn
