/*
 * Collects inline message elements into one mutable list in call order, with each builder call
 * appending exactly one element. Icons and tags fall back to the element style given at
 * construction, while text, markdown and timestamps fall back to the text style. The list is
 * protected, so subclasses can read the collected elements.
 */
package circlet.client.api.mc

@Suppress("MemberVisibilityCanBePrivate")
open class InlineElementsBuilder(
    private val defaultElementStyle: MessageStyle,
    private val defaultTextStyle: MessageStyle,
) {
    /**
     * Appended to in call order and never cleared in this class.
     */
    protected val elements: MutableList<MCInlineElementDetails> = mutableListOf()

    fun icon(fontIcon: String, style: MessageStyle = defaultElementStyle) {
        elements.add(MCIcon(fontIcon, style))
    }

    fun text(
        text: String = "",
        style: MessageStyle = defaultTextStyle,
        init: MC_INLINE_TEXT.() -> Unit = {}
    ) {
        // The init block runs on the MC_INLINE_TEXT before build, so it can still change the
        // content; false marks plain text, while markdown passes true.
        elements.add(MC_INLINE_TEXT(false, style, text).apply(init).build())
    }

    fun markdown(
        text: String = "",
        style: MessageStyle = defaultTextStyle,
        init: MC_INLINE_TEXT.() -> Unit = {}
    ) {
        elements.add(MC_INLINE_TEXT(true, style, text).apply(init).build())
    }

    fun button(
        text: String,
        id: String,
        value: String,
        style: MessageButtonStyle = MessageButtonStyle.PRIMARY,
        disabled: Boolean? = null
    ) {
        // Wraps id and value in a server-side action; disabled stays null unless given.
        elements.add(MCButton(text, style, MCAction.serverSide(id, value), disabled))
    }

    fun clientSideActionButton(
        text: String,
        id: String,
        action: MCClientSideAction,
        style: MessageButtonStyle = MessageButtonStyle.PRIMARY,
        disabled: Boolean? = null,
    ) {
        elements.add(MCButton(text, style, MCAction.clientSide(id, action), disabled))
    }

    fun dropdownButton(
        text: String,
        items: List<MCButtonDropDownItem>,
        style: MessageButtonStyle = MessageButtonStyle.PRIMARY,
        disabled: Boolean? = null,
    ) {
        elements.add(MCDropDownButton(text, style, items, disabled))
    }

    fun tag(text: String, style: MessageStyle = defaultElementStyle) {
        elements.add(MCTag(text, style))
    }

    fun timestamp(
        ts: Long,
        style: MessageStyle = defaultTextStyle,
        format: MessageTimestampFormat = MessageTimestampFormat.RELATIVE_TO_NOW,
        strikethrough: Boolean = false,
    ) {
        elements.add(MCTimestamp(ts, style, format, strikethrough))
    }
}
