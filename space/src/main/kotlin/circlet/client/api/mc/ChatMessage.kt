package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of a chat message; [Text] is a message's plain (markdown) text.
 */
@ApiSerializable
open class ChatMessage {
    /**
     * Text extends the open base, so it can go wherever a ChatMessage is expected.
     */
    @ApiSerializable
    class Text(val text: String) : ChatMessage()
}
