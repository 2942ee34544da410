package circlet.m2

import circlet.client.api.ChatArena
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient

/**
 * The arena of a channel's messages; [trace] names the caller in the arena's log, followed by the channel.
 */
suspend fun chatArena(client: KCircletClient, channelId: String, trace: String): ClientArena =
    client.arena.lookupArena(ChatArena.id(channelId), trace = trace + channelId)
