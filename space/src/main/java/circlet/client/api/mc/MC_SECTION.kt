/*
 * Builds an MCSection by collecting built elements in the order the builder functions are called.
 * The header and footer can come from the constructor, from the header and footer functions, or
 * from their line builders, and each later setting replaces the earlier one. build converts the
 * collected elements and hands them over together with the header and footer.
 */
package circlet.client.api.mc

/**
 * Section display component; contains arbitrary number of sub-elements listed in given order.
 */
@MCMarkerLegacy
class MC_SECTION(header: String?, footer: String?, markdown: Boolean) : MCBuilder<MCSection> {
    /**
     * A null header leaves no header element; otherwise the constructor's markdown flag decides
     * how the text is parsed, with primary style and large size.
     */
    private var headerElement: MCText? = header?.let { MC_TEXT(markdown, it, MessageStyle.PRIMARY, MessageTextSize.LARGE).build() }
    private var footerElement: MCText? = footer?.let { MC_TEXT(markdown, it, MessageStyle.SECONDARY, MessageTextSize.SMALL).build() }

    val elements: MutableList<MCElementDetails> = ArrayList()

    /**
     * The unfurls of links the section's text shows; the message carries them as its attachments.
     */
    val attachments: MutableList<circlet.client.api.AttachmentInfo> = ArrayList()

    fun linkWithUnfurl(unfurl: circlet.client.api.UnfurlAttachment) {
        attachments.add(circlet.client.api.AttachmentInfo(unfurl))
    }

    /**
     * The callback overwrites headerElement, so a header set here and one set with header()
     * replace each other in call order.
     */
    val header: AccessorizedLineBuilder = AccessorizedLineBuilder(
        MessageStyle.PRIMARY,
        MessageTextSize.LARGE
    ) {
        headerElement = it
    }

    /**
     * Unlike the constructor, this always treats content as markdown and replaces any header
     * already set.
     */
    fun header(content: String = "", init: MC_TEXT.() -> Unit = {}) {
        headerElement = MC_TEXT(true, content, MessageStyle.PRIMARY, MessageTextSize.LARGE).apply(init).build()
    }

    val footer: AccessorizedLineBuilder = AccessorizedLineBuilder(
        MessageStyle.SECONDARY,
        MessageTextSize.SMALL
    ) {
        footerElement = it
    }

    /**
     * This always uses markdown, small size and secondary style, and it replaces any footer set
     * before.
     */
    fun footer(content: String = "", init: MC_TEXT.() -> Unit = {}) {
        footerElement = MC_TEXT(true, content, MessageStyle.SECONDARY, MessageTextSize.SMALL).apply(init).build()
    }

    fun divider() {
        elements.add(MC_DIVIDER().build())
    }

    fun group(init: MC_BUTTON_GROUP.() -> Unit) {
        val group = MC_BUTTON_GROUP().apply(init)
        elements.add(group.build())
    }

    fun fields(init: MC_FIELDS.() -> Unit) {
        elements.add(MC_FIELDS().apply(init).build())
    }

    /**
     * Markdown is off here; use markdown() for formatted content.
     */
    fun text(content: String = "", init: MC_TEXT.() -> Unit = {}) {
        elements.add(MC_TEXT(false, content).apply(init).build())
    }

    /**
     * Builder for plain-text elements appended to the section.
     */
    val text: AccessorizedTextBuilder = AccessorizedTextBuilder(false) {
        elements.add(it)
    }

    fun markdown(content: String = "", init: MC_TEXT.() -> Unit = {}) {
        elements.add(MC_TEXT(true, content).apply(init).build())
    }

    /**
     * Builder for markdown elements appended to the section.
     */
    val markdown: AccessorizedTextBuilder = AccessorizedTextBuilder(true) {
        elements.add(it)
    }

    /**
     * Builder for single-line elements appended to the section.
     */
    val line: AccessorizedLineBuilder = AccessorizedLineBuilder {
        elements.add(it)
    }

    /**
     * Elements are converted in insertion order, and the header or footer may be null when never
     * set.
     */
    override fun build(): MCSection = MCSection(elements.map { it.toMCElement() }, null, headerElement, footerElement)
}
