package circlet.client.api.mc

/**
 * Details that show a text: their [content] is their text.
 */
interface MCWithContent : MCElementDetailsBase {
    val content: String

    /**
     * The sequence always holds exactly one item, the content, replacing the empty default.
     */
    override fun textContent(): Sequence<String> = sequenceOf(content)
}
