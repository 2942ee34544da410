// Stand-in for the IDE platform's CodeFoldingZombieUtils: the fold regions restored from an editor's saved state
// (marked with FoldingKeys.ZOMBIE_REGION_KEY) until real folding confirms or drops them. The stand-in's Necropolis
// keeps no state, so an editor has only the regions others marked.
package com.intellij.openapi.editor.impl.zombie

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.editor.impl.FoldingKeys

object CodeFoldingZombieUtils {
  /** The editor's zombie regions that [filter] accepts; with [remove], they are taken out of the folding model. */
  @JvmStatic
  fun getZombieRegions(editor: Editor, remove: Boolean, filter: (FoldRegion) -> Boolean): List<FoldRegion> {
    val zombies = editor.foldingModel.allFoldRegions.filter { FoldingKeys.ZOMBIE_REGION_KEY.get(it) == true && filter(it) }
    if (remove) editor.foldingModel.runBatchFoldingOperation { zombies.forEach(editor.foldingModel::removeFoldRegion) }
    return zombies
  }

  /** Removes the zombie regions that real folding did not confirm. */
  @JvmStatic
  fun postponeAndScheduleCleanupZombieRegions(editor: Editor) {
    getZombieRegions(editor, true) { true }
  }
}
