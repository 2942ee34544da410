/*
 * Declares a non-single extension arena holding ChannelPinnedMessages under its own key prefix,
 * with ChatRecordArena as parent.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ChatPinnedMessagesArena: ExtArena<ChannelPinnedMessages> {
    override val prefix: String = "m2-pinm_"

    override val single: Boolean
        get() = false

    override val parent: ChatRecordArena
        get() = ChatRecordArena
}
