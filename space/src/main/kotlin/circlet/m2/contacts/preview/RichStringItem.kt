package circlet.m2.contacts.preview

/**
 * A piece of a contact preview's rich text.
 */
sealed class RichStringItem {
    /**
     * Plain text; [active] draws it bold, [italic] slanted.
     */
    data class Text(val text: String, val active: Boolean = false, val italic: Boolean = false) : RichStringItem()
}
