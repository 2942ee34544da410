package circlet.client.api

import circlet.platform.api.Ref

/**
 * The thread that a message's content opens instead of the message's own: the thread's [channel].
 */
class CustomThread(val channel: Ref<M2ChannelRecord>)
