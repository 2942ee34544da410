/*
 * Tracks how far one chat channel has been read and sends read marks to the server. Events passed
 * to process update one stored read time. A Read event only moves it forward and then calls
 * doRead. A Reload event resets it from the contact record, and a MarkedAsUnread event rewinds it
 * before running the action that came with the event. doRead updates the contacts arena
 * optimistically first, then calls readChannel inside backoff.
 */
package circlet.m2.channel.reading

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.getMillis
import circlet.platform.api.getADateTime
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.RetryableRpcException
import runtime.async.backoff
import runtime.reactive.Property
import runtime.reactive.property.map

class ReadingAllStrategy(
    lifetime: Lifetime,
    private val client: KCircletClient,
    private val contactProp: Property<ChatContactRecord>,
    private val contactsArena : ClientArena,
    override val totalUnread: Property<Int>
) : ReadingStrategy(lifetime) {
    /**
     * This is null until an event sets it, so the first Read after construction always passes
     * shouldUpdate.
     */
    private var readTime : KotlinXDateTime? = null

    var eventsListener : EventProcessingListener? = null

    /**
     * A contact with no unread status counts as read.
     */
    override val unread: Property<Boolean> = map(contactProp) { it.unreadStatus?.unread ?: false }

    override suspend fun handleClick(vm: M2ChannelVm) {
        vm.jumpToLatest()
    }

    override suspend fun process(event: ReaderEvent) {
        try {
            when (event) {
                is MessageListChanged -> {

                }
                is Read -> {
                    processRead(event.lastMessageTime)
                }
                is Reload -> {
                    processContactChanged(event.contact)
                }
                is MarkedAsUnread -> {
                    processMarkedAsUnread(event.message.created.getADateTime(), event.action)
                }
            }
        }
        finally {
            // This runs in finally, so the listener hears of every event even when handling it
            // throws.
            eventsListener?.onProcessCompleted(event)
        }
    }

    private suspend fun processMarkedAsUnread(messageTime: KotlinXDateTime, action:  suspend() -> Unit) {
        // Rewinding here lets a later Read for any time after this message pass shouldUpdate and
        // be sent again.
        readTime = messageTime
        action()
    }

    private suspend fun processRead(lastMessageTime: KotlinXDateTime) {
        // Only strictly newer times pass. With a stored time of 1000 ms, an incoming 1000 ms sends
        // nothing and an incoming 1200 ms sends.
        if (shouldUpdate(readTime, lastMessageTime)) {
            readTime = lastMessageTime
            doRead(contactProp.value, lastMessageTime)
        }
    }

    private fun processContactChanged(contact: ChatContactRecord) {
        // The record's readTime is taken as it is, so the mark can move backward or become null.
        readTime = contact.readTime
    }

    private fun shouldUpdate(oldReadTimeMs: KotlinXDateTime?, newReadTimeMs: KotlinXDateTime) =
        oldReadTimeMs == null || oldReadTimeMs.getMillis() < newReadTimeMs.getMillis()

    private suspend fun doRead(contact: ChatContactRecord, lastMessageTime: KotlinXDateTime) {
        if (log.isInfoEnabled) {
            log.info("${contact.key} doRead ${lastMessageTime.getMillis()}")
        }

        // Newer messages remain unread: only move the read time, keep the unread status
        if (totalUnread.value != 0 && (contact.lastMessage?.time ?: 0L) > lastMessageTime.getMillis()) {
            contactsArena.applyOptimisticUpdate(contact.copy(readTime = lastMessageTime))
        } else {
            contactsArena.applyOptimisticUpdate(contact.copy(readTime = lastMessageTime, unreadStatus = ChatContactRecord.noUnread))
        }
        // Other failures are caught and logged at warn level; a RetryableRpcException is logged
        // and rethrown so that backoff retries the call.
        backoff {
            try {
                // Nothing in this method reverts the optimistic update when this call fails.
                M2Ex(client.api.m2()).readChannel(contact.id, lastMessageTime)
            } catch (e: Throwable) {
                if (e !is RetryableRpcException) {
                    if (log.isWarnEnabled) {
                        log.warn(e, "${contact.key} cannot mark channel as read")
                    }
                }
                else {
                    if (log.isDebugEnabled) {
                        log.debug(e, "${contact.key} cannot mark channel as read")
                    }
                    throw e
                }
            }
        }
    }
}
