package circlet.m2.message

import circlet.client.api.TodoItemRecord

import runtime.reactive.Property

/**
 * Equality compares the link lambda by identity, so two tags with separate lambdas are never
 * equal.
 */
data class TodoChannelItemTag(val todo: Property<TodoItemRecord>, val link: (id: String, key: String) -> String) :
    MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.TodoTag
}
