/*
 * Adds editing to the read-only message list view. Chat modifications can be applied, and their
 * queue state and a processing flag are exposed as properties. An inline thread can be requested
 * per message, and awaitPreload does nothing unless overridden.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.platform.client.modifications.ModificationQueueState
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

interface M2MessageListVm : M2MessageListReadonlyVm {
    fun applyModification(modification: ChatModification, applyOnServer: Boolean = true)

    val modifications: Property<ModificationQueueState<ChatModification>?>
    val modificationsProcessing: Property<Boolean>

    suspend fun calmDown()

    fun getInlineThread(message: ChannelItemModel): LazyInlineThreadVM?

    suspend fun awaitPreload(lifetime: Lifetime) {
    }
}
