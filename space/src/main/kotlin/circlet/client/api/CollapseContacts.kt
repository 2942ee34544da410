package circlet.client.api

/**
 * How the contacts' list is collapsed.
 */
enum class CollapseContacts
