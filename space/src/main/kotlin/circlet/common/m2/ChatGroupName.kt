package circlet.common.m2

/**
 * The names of the chat's tabs as the chats' metrics report them. The tabs are the contact groups the service
 * sends (`ChatContactsGroupRecord`); the client code names none of them.
 */
enum class ChatGroupName(val value: String)
