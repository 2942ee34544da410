// Stand-in for the IDE platform's CollapseExpandDocCommentsHandler: the mark of fold regions that are doc comments.
package com.intellij.codeInsight.folding.impl

import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.util.Key

object CollapseExpandDocCommentsHandler {
  private val DOC_COMMENT_MARK = Key.create<Boolean>("explicit.fold.region.doc.comment.mark")

  @JvmStatic
  fun setDocCommentMark(region: FoldRegion, value: Boolean) {
    region.putUserData(DOC_COMMENT_MARK, value)
  }
}
