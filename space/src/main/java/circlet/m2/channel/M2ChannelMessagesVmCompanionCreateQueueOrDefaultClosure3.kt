/*
 * Exposes merge as a function object, combining two chat modifications, first then second, and
 * handing back whatever ModificationChangeResult merge produces.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.m2.merge
import circlet.platform.client.modifications.ModificationChangeResult

internal object M2ChannelMessagesVmCompanionCreateQueueOrDefaultClosure3 :
        (ChatModification, ChatModification) -> ModificationChangeResult<out ChatModification> {

    override fun invoke(first: ChatModification, second: ChatModification): ModificationChangeResult<out ChatModification> =
        merge(first, second)
}
