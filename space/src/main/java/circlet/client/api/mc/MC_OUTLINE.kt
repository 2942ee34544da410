/*
 * Legacy builder that pairs a fixed icon with at most one text.
 */
package circlet.client.api.mc

@MCMarkerLegacy
class MC_OUTLINE(val icon: MCElement?) : MCBuilder<MCOutlineLegacy> {
    /**
     * Each text or markdown call replaces the previous one; without either, build passes null.
     */
    private var mcText: MCText? = null

    fun text(text: String = "", textSize: MessageTextSize = MessageTextSize.SMALL, init: MC_TEXT.() -> Unit = {}) {
        // Style is fixed to PRIMARY here, but init may still change the MC_TEXT before it is
        // built.
        mcText = MC_TEXT(false, text, MessageStyle.PRIMARY, textSize).apply(init).build()
    }

    fun markdown(text: String = "", textSize: MessageTextSize = MessageTextSize.SMALL, init: MC_TEXT.() -> Unit = {}) {
        mcText = MC_TEXT(true, text, MessageStyle.PRIMARY, textSize).apply(init).build()
    }

    override fun build(): MCOutlineLegacy = MCOutlineLegacy(icon, mcText)
}
