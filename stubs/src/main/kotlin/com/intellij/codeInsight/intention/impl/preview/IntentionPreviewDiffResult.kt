// Stand-in for the IDE platform's IntentionPreviewDiffResult: the changed parts of a file that an intention's preview shows.
package com.intellij.codeInsight.intention.impl.preview

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.fileTypes.FileType

class IntentionPreviewDiffResult(val diffs: List<DiffInfo>, val newText: String) : IntentionPreviewInfo {
  enum class HighlightingType { ADDED, UPDATED, DELETED }

  class Fragment(val type: HighlightingType, val start: Int, val end: Int)

  class DiffInfo(val fileType: FileType, val fileText: String, val startLine: Int, val length: Int, val fragments: List<Fragment>)
}
