package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat bot UI extension of an application, as the client keeps it.
 */
@ApiSerializable
class ChatBotUiExtensionInternal(override val app: Ref<ES_App>) : AppUiExtensionInternal()
