package circlet.m2

import circlet.platform.client.KCircletClient

/**
 * The view model of a poll in a chat: the client its votes go through.
 */
class PollVM(val client: KCircletClient)

/**
 * One poll of a chat, by its [id].
 */
class ItemPollVM(val id: String)
