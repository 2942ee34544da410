/*
 * Extension arena for M2ChannelContentRecord under "m2-content_", with ChatRecordArena as its
 * parent.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ChatContentArena : ExtArena<M2ChannelContentRecord> {
    override val prefix: String = "m2-content_"

    override val single: Boolean = false

    override val parent: ChatRecordArena = ChatRecordArena
}
