/*
 * Tracks caret and scrolling state for a text control without driving any editor. Caret changes
 * from receiveSelection or softUpdate replace the stored change and advance a private version.
 * Only the latest scroll request is kept. restoreTo later replays the stored caret change and
 * scroll request into another synchronizer and then copies this version onto it. Editor-only
 * operations log an error instead of acting, and reading the editor property throws.
 */
package com.jetbrains.rdclient.editors.deferred

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.VisibleAreaEvent
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.ide.editor.EditorSynchronizer
import com.jetbrains.rd.ide.editor.EditorVersionHolder
import com.jetbrains.rd.ide.editor.initialEditorVersion
import com.jetbrains.rd.ide.model.RdAbstractEditorVersion
import com.jetbrains.rd.ide.model.RdCaretModelChange
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdCaretStateSnapshotBase
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.ide.model.RdOpenFileDescriptor
import com.jetbrains.rd.ide.model.RdSelectionChangeBase
import com.jetbrains.rd.ide.model.ScrollingInfo
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime

class PostponedEditorSynchronizer(
    override val textControlLifetime: Lifetime,
    override val textControlId: TextControlId,
    override val editorModel: TextControlModel,
    val document: Document,
) : EditorSynchronizer {

    companion object {
        private val LOG = Logger.getInstance(PostponedEditorSynchronizer::class.java)

        fun create(lifetime: Lifetime, textControlId: TextControlId, editorModel: TextControlModel, document: Document): PostponedEditorSynchronizer {
            return PostponedEditorSynchronizer(lifetime, textControlId, editorModel, document)
        }
    }

    @Volatile
    private var isDisabled: Boolean = false

    /**
     * Starts at initialEditorVersion and is incremented once for each caret state received, so
     * version counts the caret updates seen since the last reset.
     */
    private val versionHolder = EditorVersionHolder(initialEditorVersion)

    /**
     * Holds the most recent caret change from either receiveSelection or softUpdate, and restoreTo
     * replays it; stays null until the first change arrives.
     */
    var lastCaretChange: RdCaretModelChange? = null
        private set

    /**
     * Each request overwrites the previous one, so restoreTo replays at most one scroll request.
     */
    private var lastScrollingRequest: ScrollingInfo? = null

    override fun isReceivingChange(): Boolean {
        ThreadingAssertions.assertEventDispatchThread()
        return isDisabled
    }

    override val version: RdEditorVersion
        get() = versionHolder.version

    /**
     * Any access throws IllegalStateException, so callers must check the synchronizer type before
     * asking for an editor.
     */
    override val editor: Editor
        get() = throw IllegalStateException("Should not be called")

    override fun resetVersion(v: RdAbstractEditorVersion) {
        val version = v as RdEditorVersion
        LOG.trace("resetting version to $v")
        versionHolder.reset(v)
    }

    override fun setVisible(value: Boolean) {
        LOG.error("Calling setVisible on PostponedEditorSynchronizer is not supported")
    }

    override fun setFocused(value: Boolean) {
        LOG.error("Calling setFocused on PostponedEditorSynchronizer is not supported")
    }

    override fun setSelected(value: Boolean) {
        LOG.error("Calling setSelected on PostponedEditorSynchronizer is not supported")
    }

    override fun receiveSelection(change: RdCaretModelChange) {
        LOG.trace("Got receive selection patch: $change")
        lastCaretChange = change
        // Only state changes and state snapshots carry a caret state; any other subtype throws
        // IllegalStateException after lastCaretChange has already been replaced, and the version
        // stays as it was.
        val state = when (change) {
            is RdCaretStateChange -> change.newState
            is RdCaretStateSnapshotBase -> change.state
            else -> error("Unexpected change type: ${change::class.simpleName}")
        }
        versionHolder.incrementVersion(state)
    }

    override fun receiveScrollingRequest(request: ScrollingInfo) {
        lastScrollingRequest = request
    }

    override fun receiveFocusRequestFromModel(descriptor: RdOpenFileDescriptor) {
        LOG.error("Calling receiveFocusRequestFromModel on PostponedEditorSynchronizer is not supported")
    }

    override fun openEditor(focus: Boolean, offset: RdOpenFileDescriptor) {
        LOG.error("Calling openEditor on PostponedEditorSynchronizer is not supported")
    }

    override fun visibleAreaChanged(e: VisibleAreaEvent) {
        // Intentionally a no-op
    }

    /**
     * Does the same bookkeeping as receiveSelection, but the cast throws ClassCastException first
     * if the item is not a caret model change.
     */
    fun softUpdate(item: RdSelectionChangeBase, redo: Boolean) {
        lastCaretChange = item as RdCaretModelChange
        val state = when (item) {
            is RdCaretStateChange -> item.newState
            is RdCaretStateSnapshotBase -> item.state
            else -> error("Unexpected change type: ${item::class.simpleName}")
        }
        versionHolder.incrementVersion(state)
    }

    fun restoreTo(synchronizer: EditorSynchronizer) {
        lastCaretChange?.let { synchronizer.receiveSelection(it) }
        lastScrollingRequest?.let { synchronizer.receiveScrollingRequest(it) }
        // The version reset comes after both replays, so any version change the target makes while
        // handling the replayed selection is replaced by this synchronizer's version.
        synchronizer.resetVersion(version)
    }
}
