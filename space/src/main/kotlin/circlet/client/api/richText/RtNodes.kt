package circlet.client.api.richText

/**
 * A block of a rich text document (a paragraph, heading, list, quote, code block, rule, table or unfurl).
 */
interface RtBlockNode

/**
 * An inline node of a block (a text, break, emoji, image, mention or unfurl).
 */
interface RtInlineNode

/**
 * An inline node with marks (bold, link, ...).
 */
interface RtInlineNodeWithMarks : RtInlineNode {
    val marks: List<RtDocumentMark>
}

/**
 * A mark of an inline node; marks of one kind are equal (a link mark is known by its kind only: no
 * user here reads its link).
 */
interface RtDocumentMark

/**
 * A cell of a table row, a header or a plain cell: its blocks.
 */
interface RtTableRowContent {
    val children: List<RtBlockNode>
}

/**
 * A mention of a rich text (an inline node; no user here reads what it mentions).
 */
class RtMention : RtInlineNode

/**
 * A mark's index in this list is its sort key, and unlisted kinds get the list size. Because
 * sortedBy is stable, [code, bold, link] becomes [link, bold, code] and unknown marks keep their
 * relative order.
 */
private val markOrder = listOf(RtLinkMark::class, RtBoldMark::class, RtItalicMark::class, RtStrikeThroughMark::class, RtCodeMark::class)

/**
 * [marks] in the order they are opened: links outermost, then bold, italic, strikethrough and code;
 * marks of other kinds last, in their own order.
 */
fun sortRichTextMarks(marks: List<RtDocumentMark>): List<RtDocumentMark> =
    marks.sortedBy { mark -> markOrder.indexOf(mark::class).let { if (it < 0) markOrder.size else it } }
