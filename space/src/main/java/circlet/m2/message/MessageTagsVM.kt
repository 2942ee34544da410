package circlet.m2.message

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.getMessageContentAwareLink
import circlet.platform.api.nowMs
import circlet.platform.client.property
import circlet.platform.extensions.ExtensionPointWithContext
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.loadExtensions
import circlet.vm.CoroutineRecurrentAction
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.XTrackable
import runtime.reactive.derived
import runtime.reactive.live
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.unsafeGetOrNull
import runtime.ui

@Suppress("EXPERIMENTAL_API_USAGE")
class MessageTagsVM(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val channelVm: M2ChannelVm?,
    private val messages: Property<List<ChannelItemModel>>
) : Lifetimed {
    private val lifetimes: MutableMap<String, LifetimeSource> = mutableMapOf()
    private val messagesMap: MutableMap<String, MutableProperty<ChannelItemModel>> = mutableMapOf()
    private val _messageToTags: ObservableMutableMap<String, List<MessageTag>> = ObservableMutableMap.create(emptyMap())
    /**
     * Bumped once per batch change of the tag map; messageToTags reads it, so its readers
     * re-evaluate after each bulk update.
     */
    private val updated = mutableProperty(0)

    init {
        _messageToTags.batchChange.forEach(lifetime) {
            updated.value = updated.value + 1
        }
    }

    val messageToTags: XTrackable.() -> Map<String, List<MessageTag>>;
    val extensions: LifetimedLoadingProperty<Set<ChatMessageTagExtension>>

    /**
     * Maps a message key to the nowMs at which it left the list. The entry is cleared if the key
     * comes back before the cleanup runs.
     */
    private val scheduledForRemovalAt: MutableMap<String, Long> = mutableMapOf()

    // Drops the state of messages that have been gone for at least a second
    private val scheduledRemoval: CoroutineRecurrentAction = CoroutineRecurrentAction(lifetime, ui) {
        // Repeats until nothing is scheduled. Example: a key stamped at 10500 while a wait ends at
        // 11000 has age 500 and is kept; the next pass, at about 12000, trims it.
        while (true) {
            if (scheduledForRemovalAt.isEmpty()) break
            delay(CLEANUP_DELAY_MS)
            val now = nowMs
            val toTrim = scheduledForRemovalAt.entries.filter { now - it.value >= CLEANUP_DELAY_MS }
                .map { it.key }
            for (id in toTrim) {
                // Terminating the nested lifetime ends that message's tag subscription, so it can
                // no longer write the key back into _messageToTags.
                lifetimes.get(id)?.terminate();
                lifetimes.remove(id)
                messagesMap.remove(id)
                _messageToTags.remove(id)
                scheduledForRemovalAt.remove(id)
            }
        }
    }

    init {
        messageToTags = live {
            getLive(updated)
            _messageToTags
        }

        // Loaded extensions are given the current messages once here, because the forEach below
        // skips extensions while they are still loading.
        extensions = load(CoroutineStart.UNDISPATCHED) {
            val context = ChatChannelItemTagExtensionContext(workspace, channelVm, lifetime)
            val extensions = ChatMessageTagEP.loadExtensions(
                context
            )

            for (ext in extensions) {
                ext.onMessagesUpdated(messages.value)
            }
            extensions
        }

        messages.forEach(lifetime) { newMessages ->
            extensions.value.unsafeGetOrNull()?.forEach {
                it.onMessagesUpdated(newMessages)
            }

            _messageToTags.bulk {
                // The same temporaryId-or-id key is used for every map and for the final update
                // loop.
                val newMessagesByIds = newMessages.associateBy { it.temporaryId ?: it.id }
                val removed = messagesMap.keys.filterNot { newMessagesByIds.contains(it) }
                val added = newMessagesByIds.keys.filterNot { messagesMap.contains(it) }

                // A key that reappears within the delay keeps its lifetime, property and
                // subscription instead of being rebuilt.
                newMessagesByIds.keys.forEach {
                    scheduledForRemovalAt.remove(it)
                }

                for (addedId in added) {
                    val lt = lifetime.nested()
                    lifetimes[addedId] = lt
                    val property = mutableProperty(newMessagesByIds.getValue(addedId))
                    messagesMap[addedId] = property
                    getTagsProperty(lt, property).forEach(lt) { computed ->
                        _messageToTags[addedId] = computed
                    }
                }

                // Keys that are already scheduled keep their first timestamp, so repeated updates
                // do not postpone their cleanup.
                val toRemove = removed.filterNot { scheduledForRemovalAt.contains(it) }
                toRemove.forEach { scheduledForRemovalAt[it] = nowMs }
                if (toRemove.isNotEmpty()) {
                    scheduledRemoval.ping()
                }

                // This runs after the additions, so getValue finds every key. Each per-message
                // property gets the newest model, and its tags recompute from it.
                for (message in newMessages) {
                    messagesMap.getValue(message.temporaryId ?: message.id).value = message
                }
            }
        }
    }

    private fun getTagsProperty(
        lifetimed: Lifetimed,
        message: Property<ChannelItemModel>
    ): Property<List<MessageTag>> {
        // The list is rebuilt when extensions finish loading. Until then, the empty set yields no
        // tags.
        val tagsProperties = lifetimed.map(extensions) { extensions ->
            (extensions.unsafeGetOrNull() ?: setOf()).map { ext ->
                ext.tags(lifetimed.lifetime, message)
            }
        }

        return lifetimed.derived {
            // Tags from all extensions are merged and ordered by type ordinal. sortedBy is stable,
            // so tags of equal type keep extension order.
            getLive(tagsProperties).flatMap { getLive(it) }.sortedBy { it.type.ordinal }
        }
    }
}

/**
 * Serves both as the wait between cleanup passes and as the minimum age before a key is dropped.
 */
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
            // Yields an app badge when importerAppId is set and then the pinned tag when pinned is
            // true; the nulls are dropped.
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
 * Lets a caller holding a plain Lifetime invoke the extension's receiver-style tags, using that
 * lifetime as the receiver.
 */
fun ChatMessageTagExtension.tags(lifetime: Lifetime, message: Property<ChannelItemModel?>): Property<List<MessageTag>> =
    lifetime.tags(message)
