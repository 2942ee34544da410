package runtime.x

/**
 * The undo and redo of a text's edits.
 */
interface XTextHistory {
    fun undo()

    fun redo()
}

/**
 * Decides which edits of a text are undone together: an edit that starts a new batch saves the
 * text before it as an undo step.
 */
interface XTextHistoryStrategy {
    fun shouldStartNewBatch(previousValueLength: Int, valueLength: Int): Boolean

    /**
     * The next edit starts a new batch (the caret moved, a step was undone, ...).
     */
    fun breakContinuation()
}

/**
 * Edits in a row that go the same way (typing, or deleting) form one batch; the first edit after a
 * break of the continuation, or one going the other way, starts a new one.
 */
class XTextHistoryContinuationStrategy : XTextHistoryStrategy {
    private var continued = false
    private var lastGrowth = 0

    override fun shouldStartNewBatch(previousValueLength: Int, valueLength: Int): Boolean {
        // Only the direction counts: typing 1 or 5 characters both give 1, deleting gives -1, and
        // a same-length replace gives 0.
        val growth = Integer.signum(valueLength - previousValueLength)
        // So a run of typing, then a deletion, makes two batches.
        val newBatch = !continued || growth != lastGrowth
        continued = true
        lastGrowth = growth
        return newBatch
    }

    override fun breakContinuation() {
        // Keeps lastGrowth, but the next edit starts a batch whatever its direction.
        continued = false
    }
}
