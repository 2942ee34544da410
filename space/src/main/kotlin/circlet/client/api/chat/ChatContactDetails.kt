package circlet.client.api.chat

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * What a chat contact is a contact of.
 */
@ApiSerializable
sealed class ChatContactDetails {
    /**
     * A chat with an application, and the application's bot name when it has one.
     */
    @ApiSerializable
    data class App(val app: Ref<ES_App>, val botName: String?) : ChatContactDetails()
}
