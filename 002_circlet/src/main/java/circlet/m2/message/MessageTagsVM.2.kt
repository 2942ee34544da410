package circlet.m2.message

import circlet.m2.channel.ChannelItemModel
import circlet.m2.getMessageContentAwareLink
import circlet.platform.client.property
import circlet.platform.extensions.ExtensionPointWithContext
import circlet.platform.extensions.ExtensionsContainer
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property.map

private const val CLEANUP_DELAY_MS = 1000L

val ChatMessageTagEP: ExtensionPointWithContext<ChatMessageTagExtension, ChatChannelItemTagExtensionContext> by ExtensionsContainer.createContextEP("Chat.Channel.Item.Tag") {
    register { context ->
        object : ChatMessageTagExtension {
            override fun Lifetimed.tags(
                message: Property<ChannelItemModel?>
            ): Property<List<MessageTag>> = map(context.lifetime, context.workspace.todo.itemsByCategories.todoRecordMessageIds, message) { todoMessageIds, messageValue ->
                if (messageValue != null && !messageValue.isTemporary) {
                    val client = context.workspace.client
                    val todoRecord = todoMessageIds[messageValue.id]
                    if (todoRecord != null) {
                        listOf(
                            TodoChannelItemTag(todoRecord.record.property(client)) { orgUrl, channelKey ->
                                getMessageContentAwareLink(channelKey, messageValue, orgUrl, client.arena)
                            }
                        )
                    } else {
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            }

        }
    }
    register { _ ->
        object : ChatMessageTagExtension {
            override fun Lifetimed.tags(message: Property<ChannelItemModel?>): Property<List<MessageTag>> = map(this, message) { message ->
                listOfNotNull(
                    message?.importerAppId?.let { MessageAppBadge(it) },
                    PinnedChannelItemTag.takeIf { message?.pinned == true }
                )
            }
        }
    }
}

/**
 * Lets callers pass a lifetime explicitly instead of calling the Lifetimed receiver extension.
 */
fun ChatMessageTagExtension.tags(lifetime: Lifetime, message: Property<ChannelItemModel?>): Property<List<MessageTag>> =
    lifetime.tags(message)
