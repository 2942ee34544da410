/*
 * Wraps the merge function as a two-argument function object, passing both chat modifications in
 * order and returning its ModificationChangeResult unchanged.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.m2.merge
import circlet.platform.client.modifications.ModificationChangeResult

internal object M2ChannelMessagesVmCompanionCreateQueueOrDefaultClosure :
        (ChatModification, ChatModification) -> ModificationChangeResult<out ChatModification> {

    override fun invoke(first: ChatModification, second: ChatModification): ModificationChangeResult<out ChatModification> =
        merge(first, second)
}
