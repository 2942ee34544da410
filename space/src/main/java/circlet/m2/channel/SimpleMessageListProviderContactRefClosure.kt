/*
 * A suspending function object that builds a ChatContactRecord reference from the channel id and
 * the id derived from me, in the provider client's arena, then resolves or fetches it before
 * returning it.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.resolveOrFetch
import libraries.coroutines.extra.Lifetimed

internal class SimpleMessageListProviderContactRefClosure(
    private val channelId: String,
    private val me: String,
    private val provider: SimpleMessageListProvider
) : suspend (Lifetimed) -> Ref<ChatContactRecord> {

    override suspend fun invoke(lt: Lifetimed): Ref<ChatContactRecord> {
        val ref = Ref<ChatContactRecord>(channelId, id(ChatContactsArena, me), provider.client.arena)
        ref.resolveOrFetch()
        return ref
    }
}
