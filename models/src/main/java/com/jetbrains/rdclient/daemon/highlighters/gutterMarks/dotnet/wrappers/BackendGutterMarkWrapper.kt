/*
 * Wraps a FrontendGutterIconRenderer and hands weight, ordering, equality, hashing and hover
 * events to it. Its click action decides what to run from where the caret is. With one caret and a
 * project, it shows intention actions when the wrapped highlighter's whole range lies on the
 * caret's line. Otherwise it falls back to originalMark's click action.
 */
package com.jetbrains.rdclient.daemon.highlighters.gutterMarks.dotnet.wrappers

import com.intellij.internal.statistic.collectors.fus.actions.persistence.ActionIdProvider
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.GutterMarkWrapper
import com.intellij.openapi.editor.MergeableGutterIconRenderer
import com.intellij.openapi.editor.ex.util.EditorUtil
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.util.Range
import com.jetbrains.rd.ide.model.HoverEventType
import com.jetbrains.rdclient.daemon.highlighters.gutterMarks.FrontendGutterIconRenderer
import com.jetbrains.rdclient.daemon.highlighters.gutterMarks.IGutterIconRendererWithHover

class BackendGutterMarkWrapper(val gutter: FrontendGutterIconRenderer): GutterMarkWrapper<GutterIconRenderer?>(gutter), IGutterIconRendererWithHover {

    override fun getWeight(): Int = (gutter as FrontendGutterIconRenderer).getWeight()

    /**
     * Another wrapper is unwrapped first, so two wrappers order exactly as their inner renderers
     * would.
     */
    override fun compareTo(other: MergeableGutterIconRenderer): Int {
        return if (other is BackendGutterMarkWrapper) {
            gutter.compareTo(other.gutter)
        }
        else {
            gutter.compareTo(other)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is BackendGutterMarkWrapper && other.gutter == gutter
    }
    override fun hashCode(): Int {
        return gutter.hashCode()
    }

    override fun getClickAction(): AnAction {
        // The anonymous action reports the id ShowIntentionActions to usage statistics, whichever
        // branch actually runs.
        return object : AnAction(), ActionIdProvider {
            override fun actionPerformed(e: AnActionEvent) {
                val editor = getSingleCaretEditor(e)
                val project = e.project
                // A missing editor, several carets or no project skips the line check. A null
                // click action on originalMark then does nothing.
                if (editor == null || project == null) {
                    originalMark.clickAction?.actionPerformed(e)
                    return
                }

                val highlightRange = highlightRange
                val caretOffset = editor.caretModel.offset
                val start = EditorUtil.getNotFoldedLineStartOffset(editor, caretOffset)
                val end = EditorUtil.getNotFoldedLineEndOffset(editor, caretOffset)
                // Line bounds expand over folded regions. For a caret line spanning 100..140, a
                // highlighter at 110..120 shows intentions, while one at 90..120 sticks out and
                // uses the fallback.
                if (highlightRange.from >= start && highlightRange.to <= end) getIdeShowIntentionsAction().actionPerformed(e) else originalMark.clickAction?.actionPerformed(e)
            }

            override fun getId(): String = "ShowIntentionActions"
        }
    }

    private fun getSingleCaretEditor(e: AnActionEvent): Editor? {
        val editor = e.getData(CommonDataKeys.EDITOR)
        return if (editor != null && editor.caretModel.caretCount == 1) {
            editor
        } else null
    }

    /**
     * Read again from the highlighter on each click, so offsets moved by edits are taken into
     * account.
     */
    private val highlightRange: Range<Int>
        get() {
            val gutter = gutter
            val highlighter = (gutter as FrontendGutterIconRenderer).highlighter
            val from = highlighter.startOffset
            val to = highlighter.endOffset
            return Range(from, to)
        }

    override fun onHover(hoverEvent: HoverEventType) {
        gutter.onHover(hoverEvent)
    }
}
