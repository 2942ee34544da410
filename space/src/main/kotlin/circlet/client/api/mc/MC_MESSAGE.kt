package circlet.client.api.mc

import circlet.client.api.AttachmentInfo
import circlet.client.api.DetailsWithAttachments

/**
 * Builds a message constructor message in [style], with the unfurls its sections link as its attachments.
 */
fun message(style: MessageStyle = MessageStyle.PRIMARY, init: MC_MESSAGE.() -> Unit): DetailsWithAttachments<MCMessage> =
    MC_MESSAGE(style).apply(init).build()

/**
 * A message constructor message: an optional outline, then its sections in order.
 */
@MCMarkerLegacy
class MC_MESSAGE(private val style: MessageStyle) : MCBuilder<DetailsWithAttachments<MCMessage>> {
    // This stays null until outline is called, so a message built without it has no outline.
    private var outline: MCOutline? = null
    private val sections: MutableList<MC_SECTION> = mutableListOf()

    /**
     * Sets the outline, shown with the icon named [icon] when one is given; the last call wins.
     */
    fun outline(icon: String? = null, init: MC_OUTLINE.() -> Unit) {
        outline = MC_OUTLINE(icon?.let { MCIcon(it, null).toMCElement() }).apply(init).build()
    }

    fun section(header: String? = null, footer: String? = null, markdown: Boolean = false, init: MC_SECTION.() -> Unit) {
        // Sections are kept as builders and are built only in build, after init has run.
        sections.add(MC_SECTION(header, footer, markdown).apply(init))
    }

    override fun build(): DetailsWithAttachments<MCMessage> {
        // Attachments are gathered in section order, before the sections themselves are built.
        val attachments: List<AttachmentInfo> = sections.flatMap { it.attachments }
        return DetailsWithAttachments(MCMessage(style, outline, sections.map { it.build().toMCElement() }), attachments)
    }
}
