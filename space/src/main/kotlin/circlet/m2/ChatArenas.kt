package circlet.m2

import circlet.client.api.ChatArena
import circlet.client.api.ChatRecordArena
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.chat.ChatContactsGroupsArena
import circlet.client.api.chat.ChatUnreadStatusArena
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient

/**
 * The arena of a channel's messages; [trace] names the caller in the arena's log, followed by the channel.
 */
suspend fun chatArena(client: KCircletClient, channelId: String, trace: String): ClientArena =
    client.arena.lookupArena(ChatArena.id(channelId), trace = trace + channelId)

/**
 * The arena of [me]'s chat contacts; [trace] names the caller in the arena's log.
 */
suspend fun chatContactsArena(client: KCircletClient, me: String, trace: String = "chatContactsArena"): ClientArena =
    client.arena.lookupArena(ChatContactsArena.id(me), trace = trace)

/**
 * The arena of channel [channelId]'s record; [trace] names the caller in the arena's log, followed by the channel.
 */
suspend fun chatRecordArena(client: KCircletClient, channelId: String, trace: String = "chatRecordArena"): ClientArena =
    client.arena.lookupArena(ChatRecordArena.id(channelId), trace = trace + channelId)

/**
 * The JVM name keeps this extension apart from the top-level chatRecordArena, which has the same
 * JVM parameters (client first). The trace is joined with no separator, so the default trace for
 * channel "c1" logs as "chatRecordArenac1".
 */
@JvmName("clientChatRecordArena")
suspend fun KCircletClient.chatRecordArena(channelId: String, trace: String = "chatRecordArena"): ClientArena =
    chatRecordArena(this, channelId, trace)

/**
 * The JVM name keeps this extension apart from the top-level chatContactsArena, whose JVM
 * parameters are the same.
 */
@JvmName("clientChatContactsArena")
suspend fun KCircletClient.chatContactsArena(me: String, trace: String = "chatContactsArena"): ClientArena =
    chatContactsArena(this, me, trace)

/**
 * The arena of [me]'s total unread status in the chats; [trace] names the caller in the arena's log.
 */
suspend fun chatUnreadStatusArena(client: KCircletClient, me: String, trace: String = "chatUnreadStatusArena"): ClientArena =
    client.arena.lookupArena(ChatUnreadStatusArena.id(me), trace = trace)

/**
 * The arena of [me]'s chat contact groups, loaded in full; [trace] names the caller in the arena's log.
 */
suspend fun KCircletClient.chatContactGroupsArena(me: String, trace: String): ClientArena =
    arena.lookupArena(ChatContactsGroupsArena.id(me), true, trace)
