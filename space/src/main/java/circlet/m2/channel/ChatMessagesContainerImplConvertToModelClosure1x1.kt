/*
 * Wraps a Property of ChannelItemRecord as a Property of ChannelItemModel, converting the record
 * through model on each read and on each forwarded value.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.skip

class ChatMessagesContainerImplConvertToModelClosure1x1 internal constructor(private val prop: Property<ChannelItemRecord>) : Property<ChannelItemModel> {
    override val value: ChannelItemModel
        get() = prop.value.model

    /**
     * changes is derived from this wrapper by skip(1), so it goes through the forEach below rather
     * than through prop.
     */
    override val changes: Source<ChannelItemModel> = skip(1)

    override fun forEach(lifetime: Lifetime, sink: (ChannelItemModel) -> Unit) {
        prop.forEach(lifetime) { sink(it.model) }
    }
}
