/*
 * Holds folding settings taken from a FoldingHighlighterModel along with the editor fold regions
 * made for it. Placeholder text and the default collapse state can change later. The model-based
 * constructor starts with an empty region list.
 */
package com.jetbrains.rdclient.daemon.highlighters.foldings

import com.intellij.openapi.editor.FoldRegion
import com.intellij.util.SmartList
import com.jetbrains.rd.ide.model.FoldingHighlighterModel

data class FoldingInfo(
  val attributeId: String,
  var placeholderText: String,
  var collapsedByDefault: Boolean,
  val groupId: Long?,
  val neverExpands: Boolean,
  val regions: SmartList<FoldRegion>
) {
  constructor(model: FoldingHighlighterModel) : this(
    model.properties.attributeId,
    model.placeholderText,
    model.collapsedByDefault,
    model.groupId,
    model.neverExpands,
    SmartList()
  )
}
