package circlet.client.api.richText

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * The visitor opens a node's marks before the node (links outermost), keeps a mark that the next node shares open,
 * and closes marks innermost first.
 */
class RtDocumentVisitorTest {
    @Test
    fun `keeps a mark shared by neighbouring texts open and closes marks innermost first`() {
        val events = mutableListOf<String>()
        val visitor = object : RtDocumentVisitor() {
            override fun visitText(text: String) {
                events += text
            }

            override fun onMarkStart(mark: RtDocumentMark) {
                events += "<${mark::class.simpleName}>"
            }

            override fun onMarkEnd(mark: RtDocumentMark) {
                events += "</${mark::class.simpleName}>"
            }
        }
        // "a" lists bold before link, yet the link opens first because links are outermost. The
        // link stays open across "b", which shares it, and closes before "c", which has none.
        visitor.visitDocument(
            RtDocument(
                listOf(
                    RtParagraph(
                        listOf(
                            RtText("a", listOf(RtBoldMark(), RtLinkMark())),
                            RtText("b", listOf(RtLinkMark())),
                            RtText("c"),
                        )
                    )
                )
            )
        )
        // Bold closes after "a" while the link is still open: the innermost mark closes first.
        assertEquals(listOf("<RtLinkMark>", "<RtBoldMark>", "a", "</RtBoldMark>", "b", "</RtLinkMark>", "c"), events)
    }
}
