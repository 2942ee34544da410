package circlet.client.api.richText

import libraries.priratia.PriraTia

/**
 * A Visitor base class for traversing and processing nodes in a rich text document.
 * This always traverses all nodes in the document recursively and calls all the visitor methods.
 * Subclasses can override this behavior by overriding individual visitor methods.
 */
open class RtDocumentVisitor {
    companion object : PriraTia()

    open fun visitDocument(document: RtDocument) {
        for (child in document.children) {
            visitBlockNode(child)
        }
    }

    /**
     * Not open, so subclasses cannot change dispatch; unknown block types are logged and skipped,
     * not thrown.
     */
    fun visitBlockNode(blockNode: RtBlockNode) {
        when (blockNode) {
            is RtHeading -> visitHeading(blockNode)
            is RtParagraph -> visitParagraph(blockNode)
            is RtBulletList -> visitBulletList(blockNode)
            is RtOrderedList -> visitOrderedList(blockNode)
            is RtBlockquote -> visitBlockquote(blockNode)
            is RtCode -> visitCodeBlock(blockNode)
            is RtHorizontalRule -> visitHorizontalRule()
            is RtTable -> visitTable(blockNode)
            is RtBlockUnfurl -> visitBlockUnfurl(blockNode)
            else -> logger.error("Unsupported block node '${blockNode::class.simpleName}'")
        }
    }

    open fun visitHeading(heading: RtHeading) {
        visitInlineNodes(heading.children)
    }

    open fun visitParagraph(paragraph: RtParagraph) {
        visitInlineNodes(paragraph.children)
    }

    open fun visitBulletList(list: RtBulletList) {
        for (child in list.children) {
            visitListItem(child)
        }
    }

    open fun visitOrderedList(list: RtOrderedList) {
        for (child in list.children) {
            visitListItem(child)
        }
    }

    open fun visitListItem(listItem: RtListItem) {
        for (child in listItem.children) {
            visitBlockNode(child)
        }
    }

    open fun visitBlockquote(blockquote: RtBlockquote) {
        for (child in blockquote.children) {
            visitBlockNode(child)
        }
    }

    open fun visitCodeBlock(code: RtCode) {
        visitInlineNodes(code.children)
    }

    open fun visitText(text: String) {
        // nothing by default
    }

    open fun visitHorizontalRule() {
    }

    open fun visitBreak() {
    }

    open fun visitEmoji(emoji: RtEmoji) {
        // nothing by default
    }

    open fun visitImage(image: RtImage) {
        // nothing by default
    }

    open fun visitMention(mention: RtMention) {
        // nothing by default
    }

    open fun visitInlineUnfurl(unfurl: RtUnfurl) {
        // nothing by default
    }

    open fun visitBlockUnfurl(unfurl: RtBlockUnfurl) {
        // nothing by default
    }

    /**
     * Cells that are neither header nor plain cell are logged and skipped; the rest of the row is
     * still visited.
     */
    open fun visitTable(table: RtTable) {
        for (row in table.children) {
            for (column in row.children) {
                when (column) {
                    is RtTableHeader -> visitTh(column)
                    is RtTableCell -> visitTd(column)
                    else -> logger.error("Unsupported table row children $column")
                }
            }
        }
    }

    open fun visitTh(content: RtTableRowContent) {
        for (child in content.children) {
            visitBlockNode(child)
        }
    }

    open fun visitTd(content: RtTableRowContent) {
        for (child in content.children) {
            visitBlockNode(child)
        }
    }

    /**
     * A mark (e.g. link, bold, code) starts here and stays open until [onMarkEnd] is called for it.
     */
    open fun onMarkStart(mark: RtDocumentMark) {
        // nothing by default
    }

    /**
     * The current mark will close.
     */
    open fun onMarkEnd(mark: RtDocumentMark) {
        // nothing by default
    }

    fun visitInlineNodes(children: List<RtInlineNode>) {
        val openedMarks = mutableListOf<RtDocumentMark>()
        for (inlineNode in children) {
            // The node's marks are sorted first so that a mark shared by neighbouring nodes keeps
            // the same index and stays open, instead of closing and reopening at every node.
            withMarks(getSortedMarks(inlineNode), openedMarks) {
                when (inlineNode) {
                    is RtText -> visitText(inlineNode.value)
                    is RtBreak -> visitBreak()
                    is RtEmoji -> visitEmoji(inlineNode)
                    is RtImage -> visitImage(inlineNode)
                    is RtMention -> visitMention(inlineNode)
                    is RtUnfurl -> visitInlineUnfurl(inlineNode)
                    else -> logger.error("Unsupported inline node '${inlineNode::class.simpleName}'")
                }
            }
        }
        // Any marks still open after the last node are closed innermost first, so every
        // onMarkStart in this run gets its onMarkEnd.
        closeMarksDownTo(openedMarks, 0, ::onMarkEnd)
    }

    private fun withMarks(
        requiredMarks: List<RtDocumentMark>,
        openedMarks: MutableList<RtDocumentMark>,
        block: () -> Unit,
    ) {
        // Close marks after requiredMarks.size
        closeMarksDownTo(openedMarks, requiredMarks.size, ::onMarkEnd)
        // Handle every mark in requiredMarks by index
        for ((markIndex, mark) in requiredMarks.withIndex()) {
            // Null when fewer marks are open than required, which never equals a mark, so the mark
            // is opened.
            val openedMark = openedMarks.getOrNull(markIndex)
            if (openedMark == mark) {
                // open and required marks are the same, continue
                continue
            }
            // close all the open nodes after markIndex
            if (openedMark != mark) {
                // On the first index that differs, everything from there up is closed before
                // opening, so marks always nest: for open [bold, link] and required [bold, code],
                // link closes and code opens.
                closeMarksDownTo(openedMarks, markIndex, ::onMarkEnd)
            }
            // open the mark
            openedMarks.add(mark)
            onMarkStart(mark)
        }
        // The node is visited only after its marks are open, so visitText and the other callbacks
        // see a complete mark stack.
        block()
    }

    private fun getSortedMarks(node: RtInlineNode): List<RtDocumentMark> {
        // Nodes without marks get an empty list, which closes every open mark before they are
        // visited.
        if (node !is RtInlineNodeWithMarks) return emptyList()
        return sortRichTextMarks(node.marks)
    }

    /**
     * Removes from the end, so onClose runs in reverse opening order; an index at or above the
     * size closes nothing.
     */
    private fun closeMarksDownTo(list: MutableList<RtDocumentMark>, index: Int, onClose: (RtDocumentMark) -> Unit) {
        while (list.size > index) {
            val removedMark = list.removeLast()
            onClose(removedMark)
        }
    }
}
