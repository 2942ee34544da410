/*
 * Converts channel item records into ChannelItemModel values, from references through a
 * ChatMessagesContainer or directly via model, and runs actions while a Boolean property is held
 * true.
 */
@file:JvmName("ChatMessagesContainerKt")

package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.Ref
import circlet.platform.client.property
import circlet.platform.client.resolve
import kotlin.reflect.KMutableProperty0
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.skip

fun Ref<ChannelItemRecord>.resolveModel(facade: ChatMessagesContainer): ChannelItemModel = facade.model((this.resolve()))

fun List<Ref<ChannelItemRecord>>.resolveModel(facade: ChatMessagesContainer): List<ChannelItemModel> = map { facade.model(it.resolve()) }

val ChannelItemRecord.model: ChannelItemModel
    get() = convertToModel {
        // A projected item becomes a property that converts the referenced record through model on
        // each read or emission, so nested projections convert only when accessed.
        val prop = it.property()
        object : Property<ChannelItemModel> {
            override val value: ChannelItemModel
                get() = prop.value.model

            override val changes: Source<ChannelItemModel> = skip(1)

            override fun forEach(lifetime: Lifetime, sink: (ChannelItemModel) -> Unit) {
                prop.forEach(lifetime) { sink(it.model) }
            }
        }
    }

/**
 * Null pending and pinned become false, null suggestedParticipants and mentions become empty
 * lists, and projectedItemProperty is called only when projectedItem is set.
 */
internal fun ChannelItemRecord.convertToModel(
    failedToSend: Boolean = false,
    projectedItemProperty: (Ref<ChannelItemRecord>) -> Property<ChannelItemModel?>?
): ChannelItemModel =
    ChannelItemModel(
        id,
        text,
        channelId,
        archived,
        details,
        created,
        author,
        time,
        reactions,
        thread,
        projectedItem?.let { projectedItemProperty(it) },
        attachments,
        pending ?: false,
        temporaryId,
        edited,
        pinned ?: false,
        suggestedParticipants ?: emptyList(),
        mentions ?: emptyList(),
        importerAppId,
        failedToSend
    )

inline fun <T> withFlag(property: KMutableProperty0<Boolean>, action: () -> T): T {
    // The flag is set back to false in finally even if action throws, so an earlier true value is
    // not restored.
    try {
        property.set(true)
        return action()
    } finally {
        property.set(false)
    }
}
