package circlet.completion

/**
 * What a message editor shows, as completion reads it: its [selection] and the block of text the selection is in.
 */
interface CommonEditorState {
    /**
     * The editor's current selection; getCurrentContent takes it to find the block holding it.
     */
    val selection: Selection

    /**
     * The block of text (e.g. a paragraph) that holds [selection].
     */
    fun getCurrentContent(selection: Selection): Block

    interface Selection {
        /** Whether the selection is a bare caret. */
        val isCollapsed: Boolean
    }

    /**
     * A block of the editor's text with the caret in it.
     */
    interface Block {
        /**
         * The caret and text offsets count from the start of this text; add shift to count as the
         * mentions do, so caret 3 with shift 10 stands at 13.
         */
        val text: String

        /** The caret's offset in [text]; null when the caret is not in this block. */
        val caret: Int?

        /** The offset of [text] in the text that the block's mention offsets count from. */
        val shift: Int

        /** Whether a mention stands at [offset] (counted as the block's mentions are). */
        fun hasMentionAt(offset: Int): Boolean

        /** The caret's offset in the editor's whole text; null when the caret is not in this block. */
        fun absoluteCaret(): Int?
    }
}
