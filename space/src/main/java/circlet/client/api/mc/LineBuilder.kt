/*
 * Keeps a single text line with a fixed style and size. Each text or markdown call replaces the
 * previous value instead of appending, and build returns the last one, or the initial plain line
 * if neither was called.
 */
package circlet.client.api.mc

@MCMarkerLegacy
class LineBuilder(private val textStyle: MessageStyle?, private val textSize: MessageTextSize?) :
    MCBuilder<MCText> {

    private var text = MC_TEXT(false, textStyle = textStyle, textSize = textSize).build()

    fun text(content: String = "", init: MC_TEXT.() -> Unit = {}) {
        text = MC_TEXT(false, content, textStyle, textSize).apply(init).build()
    }

    fun markdown(content: String = "", init: MC_TEXT.() -> Unit = {}) {
        text = MC_TEXT(true, content, textStyle, textSize).apply(init).build()
    }

    override fun build(): MCText = text
}
