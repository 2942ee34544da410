// Stand-in for the IDE platform's IntentionPreviewInfo: what an intention's preview shows, as HTML or as diffs.
package com.intellij.codeInsight.intention.preview

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.util.text.HtmlChunk

interface IntentionPreviewInfo {
  class Html(val content: HtmlChunk) : IntentionPreviewInfo

  class CustomDiff(val fileType: FileType, val fileName: String?, val originalText: String, val modifiedText: String,
                   val showLineNumbers: Boolean) : IntentionPreviewInfo

  class MultiFileDiff(val diffs: List<CustomDiff>) : IntentionPreviewInfo
}
