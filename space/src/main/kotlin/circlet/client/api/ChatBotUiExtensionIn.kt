package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat bot UI extension that an application sets in a permission context.
 */
@ApiSerializable
class ChatBotUiExtensionIn
