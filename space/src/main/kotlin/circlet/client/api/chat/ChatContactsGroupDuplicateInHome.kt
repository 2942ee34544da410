package circlet.client.api.chat

/**
 * Whether a contacts' group is repeated on the home list.
 */
enum class ChatContactsGroupDuplicateInHome
