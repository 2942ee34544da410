package circlet.m2.contacts.preview

/**
 * Collects the pieces of a contact preview's rich text in order; [build] gives them as a list.
 */
class RichStringBuilder {
    private val items = mutableListOf<RichStringItem>()

    fun add(item: RichStringItem) {
        items += item
    }

    fun build(): List<RichStringItem> = items.toList()
}
