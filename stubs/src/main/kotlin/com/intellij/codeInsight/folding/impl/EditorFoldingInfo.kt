// Stand-in for the IDE platform's EditorFoldingInfo: the fold regions of an editor that the frontend's own folding
// made, each with what it was made for. The stand-in has no language folding builders, so it holds what others put.
package com.intellij.codeInsight.folding.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.util.Key

class EditorFoldingInfo private constructor() {
  private val regions = HashMap<FoldRegion, Any?>()

  fun addRegion(region: FoldRegion, source: Any?) {
    regions[region] = source
  }

  fun removeRegion(region: FoldRegion) {
    regions.remove(region)
  }

  companion object {
    private val KEY = Key.create<EditorFoldingInfo>("EditorFoldingInfo")

    @JvmStatic
    fun get(editor: Editor): EditorFoldingInfo =
      editor.getUserData(KEY) ?: EditorFoldingInfo().also { editor.putUserData(KEY, it) }
  }
}
