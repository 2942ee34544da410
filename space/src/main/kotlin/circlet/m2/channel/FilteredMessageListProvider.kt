package circlet.m2.channel

import runtime.reactive.Property

/**
 * A message list provider that shows only some of a channel's messages (a filter over them); it counts the
 * messages that pass, null while the count is unknown.
 */
interface FilteredMessageListProvider : M2MessageListProvider {
    val totalMessages: Property<Int?>
}
