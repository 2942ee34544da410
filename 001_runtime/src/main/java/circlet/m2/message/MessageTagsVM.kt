package circlet.m2.message

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.isMe
import circlet.m2.getMessageContentAwareLink
import circlet.m2.channel.ChannelItemModel
import circlet.platform.client.property
import circlet.platform.extensions.ExtensionPointWithContext
import circlet.platform.extensions.ExtensionsContainer
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.property.map

fun ChatMessageTagExtension.tags(lifetime: Lifetime, message: Property<ChannelItemModel?>): Property<List<MessageTag>> {
    return lifetime.tags(message)
}

val ChatMessageTagEP: ExtensionPointWithContext<ChatMessageTagExtension, ChatChannelItemTagExtensionContext> by ExtensionsContainer.createContextEP("Chat.Channel.Item.Tag") {
    register { context ->
        object : ChatMessageTagExtension {
            override fun Lifetimed.tags(message: Property<ChannelItemModel?>): Property<List<MessageTag>> {
                return context.lifetime.map(
                    context.workspace.todo.itemsByCategories.todoRecordMessageIds, message
                ) { todoMessageIds, messageValue ->
                    if (messageValue?.isTemporary == false) {
                        val client = context.workspace.client
                        val todoRecord = todoMessageIds[messageValue.id]?.record?.property(client)

                        if (todoRecord != null) {
                            listOf(TodoChannelItemTag(todoRecord, { url, channelKey ->
                                getMessageContentAwareLink(channelKey, messageValue, url, client.arena)
                            }))
                        } else {
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }
                }
            }
        }
    }

    register { context ->
        object : ChatMessageTagExtension {
            override fun Lifetimed.tags(message: Property<ChannelItemModel?>): Property<List<MessageTag>> {
                return derived {
                    // Only `CUserPrincipalDetails` authors resolve to a user. Any other author
                    // type yields null, so no tag. Reading `live` inside `derived` makes the
                    // result follow changes to both the message and the user.
                    val user = message.live?.author?.details?.let {
                        when (it) {
                            is CUserPrincipalDetails -> it.user?.property()
                            else -> null
                        }
                    }?.live

                    // `external` must be exactly true, so null counts as not external. Messages
                    // authored by the current user are never tagged.
                    if (user != null && user.external == true && !user.isMe(context.workspace.meID)) {
                        listOf(ExternalUserTag)
                    } else {
                        emptyList()
                    }
                }
            }
        }
    }

    register { _ ->
        object : ChatMessageTagExtension {
            override fun Lifetimed.tags(message: Property<ChannelItemModel?>): Property<List<MessageTag>> {
                // Badge comes first, then pinned. A pinned message with no importer app gives only
                // the pinned tag, and a message with neither gives an empty list.
                return map(message) { item ->
                    listOfNotNull((item?.importerAppId?.let { MessageAppBadge(it) }), (if (item?.pinned == true) PinnedChannelItemTag else null))
                }
            }
        }
    }
}

private const val CLEANUP_DELAY_MS = 1000L
