package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat bot UI extension of an application in a permission context, as the service returns it.
 */
@ApiSerializable
class ChatBotUiExtensionApi
