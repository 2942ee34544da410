/*
 * Lets an ElementContainer add MC_PARAGRAPH elements, either built directly with an optional
 * accessory or through a ParagraphBuilder callback.
 */
package circlet.client.api.mc

interface ParagraphContainer : ElementContainer {
    fun paragraph(accessory: MCElementDetails? = null, init: MC_PARAGRAPH.() -> Unit) {
        val p = MC_PARAGRAPH(accessory).apply(init)
        elements.add(p)
    }

    fun paragraph(style: MessageStyle = MessageStyle.PRIMARY) =
            ParagraphBuilder(style) { elements.add(it) }

    val paragraph
        get() = paragraph(MessageStyle.PRIMARY)
}
