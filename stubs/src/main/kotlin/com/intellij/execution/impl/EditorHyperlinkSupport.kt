// Stand-in for the IDE platform's EditorHyperlinkSupport: the hyperlinks of an editor, each a range highlighter that
// carries its HyperlinkInfo; a click at an offset navigates the hyperlink there.
package com.intellij.execution.impl

import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Key

class EditorHyperlinkSupport private constructor(private val editor: Editor) {
  private val hyperlinks = ArrayList<RangeHighlighter>()

  /** Makes [highlighter] a hyperlink that opens [hyperlinkInfo]. */
  fun createHyperlink(highlighter: RangeHighlighter, hyperlinkInfo: HyperlinkInfo) {
    highlighter.putUserData(HYPERLINK, hyperlinkInfo)
    hyperlinks.add(highlighter)
  }

  /** The hyperlink at [offset] (ends included), or null. */
  fun getHyperlinkAt(offset: Int): HyperlinkInfo? {
    hyperlinks.removeIf { !it.isValid }
    return hyperlinks.firstOrNull { it.startOffset <= offset && offset <= it.endOffset }?.let(::getHyperlinkInfo)
  }

  /** What a click at [offset] does: the hyperlink there navigates. */
  fun navigateTo(offset: Int) {
    getHyperlinkAt(offset)?.navigate(editor.project ?: return)
  }

  companion object {
    private val KEY = Key.create<EditorHyperlinkSupport>("EditorHyperlinkSupport")
    private val HYPERLINK = Key.create<HyperlinkInfo>("EDITOR_HYPERLINK_SUPPORT_KEY")

    @JvmStatic
    fun get(editor: Editor): EditorHyperlinkSupport =
      editor.getUserData(KEY) ?: EditorHyperlinkSupport(editor).also { editor.putUserData(KEY, it) }

    @JvmStatic
    fun getHyperlinkInfo(highlighter: RangeHighlighter): HyperlinkInfo? = highlighter.getUserData(HYPERLINK)
  }
}
