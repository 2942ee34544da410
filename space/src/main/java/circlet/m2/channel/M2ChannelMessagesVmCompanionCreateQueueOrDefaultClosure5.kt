/*
 * Passes every batch of chat modifications it receives to M2ChannelMessagesVm.send, along with the
 * messages container, m2 and channelId it holds.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.client.api.M2

internal class M2ChannelMessagesVmCompanionCreateQueueOrDefaultClosure5(
    private val messages: ChatMessagesContainer,
    private val m2: M2,
    private val channelId: String
) : suspend (List<ChatModification>) -> Unit {

    override suspend fun invoke(modifications: List<ChatModification>) {
        M2ChannelMessagesVm.send(messages, m2, channelId, modifications)
    }
}
