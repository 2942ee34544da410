/*
 * Keeps the message list a chat view shows, switching between the full list and a filtered view of
 * it. A command property holding an optional filter provider and scroll target is combined with
 * the full list in an asynchronous load. Each change of either one re-runs the load, which returns
 * the full list or builds a filtered wrapper, then optionally jumps to a message. The last loaded
 * result is exposed as a plain property, plus a derived one that is non-null only while filtered.
 * Writes made through the filtered wrapper go to the full list.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.client.api.MessagesRangePosition
import circlet.platform.client.modifications.ModificationQueueState
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.lastLoadedValue
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.toProperty
import runtime.reactive.unsafeGetOrNull
import runtime.reactive.property.map

internal class M2MessageListHolderImpl(
    private val scroll: ChatScrollableController,
    allMessages: Property<M2MessageListVm>,
    override val lifetime: Lifetime,
    initialProvider: FilteredMessageListProvider? = null
) : Lifetimed, M2MessageListHolder {

    override val allMessages: Property<M2MessageListVm> = allMessages

    // programmatically scroll to
    private val setProviderCommand: MutableProperty<SetProviderCommand> = mutableProperty(
        SetProviderCommand(
            provider = initialProvider,
            scrollTo = null
        )
    )

    /**
     * Re-evaluates whenever the full list or the command changes; UNDISPATCHED starts the load
     * coroutine at once in the caller's thread, up to its first suspension.
     */
    override val currentMessagesAsync: LifetimedLoadingProperty<M2MessageListVm> =
        load(allMessages, setProviderCommand, CoroutineStart.UNDISPATCHED) { allMessages, command ->
            val provider = command.provider
            val scrollTo = command.scrollTo

            // A null provider means the unfiltered list is shown.
            when {
                provider != null -> doSetProvider(
                    allMessages = allMessages,
                    provider = provider,
                    scrollTo = scrollTo
                )

                else -> doResetProvider(
                    allMessages = allMessages,
                    scrollTo = scrollTo
                )
            }
        }

    /**
     * Until the load yields a value, the full list serves as the initial value.
     */
    override val currentMessages: Property<M2MessageListVm> = currentMessagesAsync
        .lastLoadedValue()
        .toProperty(lifetime, currentMessagesAsync.value.unsafeGetOrNull() ?: allMessages.value)

    // only lists whose provider is a filtering one
    override val filteredMessages: Property<M2MessageListVm?> = currentMessages.map(this) {
        // Null while the unfiltered list is current.
        it.takeIf { vm -> vm.provider is FilteredMessageListProvider }
    }

    override fun setProvider(provider: FilteredMessageListProvider?, scrollTo: ScrollToMessage?) {
        // A repeat of the same provider is ignored even if scrollTo differs, so a new scroll
        // target alone does not re-run the load.
        if (setProviderCommand.value.provider == provider) return
        setProviderCommand.value = SetProviderCommand(provider, scrollTo)
    }

    private suspend fun doResetProvider(allMessages: M2MessageListVm, scrollTo: ScrollToMessage?): M2MessageListVm {
        if (scrollTo != null) handleScroll(scrollTo, allMessages)
        return allMessages
    }

    /**
     * Always looks in the full list, whatever provider is active.
     */
    override fun getInlineThread(channelItemModel: ChannelItemModel): LazyInlineThreadVM? {
        return allMessages.value.getInlineThread(channelItemModel)
    }

    private suspend fun doSetProvider(
        allMessages: M2MessageListVm,
        provider: FilteredMessageListProvider,
        scrollTo: ScrollToMessage?
    ): M2MessageListVm {
        // Only a FirstMessage target seeds the filtered list with an anchor at that message;
        // FirstUnread leaves the initializer null.
        val listInitializer = (scrollTo as? ScrollToMessage.FirstMessage)?.let {
            MessageLinkAnchor(it.id, true)
        }

        // Reading is delegated to the filtered view from applyProvider, while modifications, their
        // queue state, inline threads and calmDown are forwarded to the full list.
        val nextMessages = object : M2MessageListVm, M2MessageListReadonlyVm by allMessages.applyProvider(
            provider,
            listInitializer
        ) {
            override fun applyModification(modification: ChatModification, applyOnServer: Boolean) {
                allMessages.applyModification(modification, applyOnServer)
            }

            override val modificationsProcessing: Property<Boolean>
                get() = allMessages.modificationsProcessing

            override val modifications: Property<ModificationQueueState<ChatModification>?>
                get() = allMessages.modifications

            override fun getInlineThread(message: ChannelItemModel): LazyInlineThreadVM? =
                allMessages.getInlineThread(message)

            override suspend fun calmDown() {
                allMessages.calmDown()
            }
        }

        // Scrolling finishes before the list is returned from the load, so the published list
        // already has its position.
        if (scrollTo != null) handleScroll(scrollTo, nextMessages)
        return nextMessages
    }


    /**
     * FirstMessage jumps to the message whose id matches, using that id as a link position;
     * FirstUnread is passed to jumpToFirstUnread.
     */
    private suspend fun handleScroll(scrollTo: ScrollToMessage, nextMessages: M2MessageListVm) {
        when (scrollTo) {
            is ScrollToMessage.FirstMessage -> nextMessages.jumpTo(
                messagePredicate = { it.id == scrollTo.id },
                messageRangePosition = MessagesRangePosition.MessageLink(scrollTo.id)
            )
            ScrollToMessage.FirstUnread -> jumpToFirstUnread(nextMessages)
        }
    }

    /**
     * A data class, so commands with equal fields compare equal.
     */
    private data class SetProviderCommand(
        val provider: FilteredMessageListProvider?,
        val scrollTo: ScrollToMessage?,
    )
}
