package circlet.client.api

/**
 * How the contacts' list is collapsed: not at all, its pinned contacts, or all of it.
 */
enum class CollapseContacts {
    None,
    /**
     * Only the pinned contacts collapse here, while All collapses the whole list.
     */
    Pinned,
    All
}
