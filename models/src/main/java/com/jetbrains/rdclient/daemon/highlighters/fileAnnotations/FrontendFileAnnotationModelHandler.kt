/*
 * Links file-annotation highlighter models to editor range highlighters. Only
 * FileAnnotationHighlighterModel is accepted. initialize stores the model's description and type
 * on the highlighter, and compare checks them along with the shared fields. move rebuilds the
 * model at new offsets.
 */
package com.jetbrains.rdclient.daemon.highlighters.fileAnnotations

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.FileAnnotationHighlighterModel
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator

class FrontendFileAnnotationModelHandler : IProtocolHighlighterModelHandler {
  companion object {
    private val LOG = logger<FrontendFileAnnotationModelHandler>()
  }

  override fun accept(model: HighlighterModel) = model is FileAnnotationHighlighterModel

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    model as FileAnnotationHighlighterModel

    // An existing info object is updated in place rather than replaced. Only a highlighter without
    // one gets a fresh FileAnnotationInfo built from the model.
    val fileAnnotationInfo = highlighter.getFileAnnotation()
    if (fileAnnotationInfo != null) {
      fileAnnotationInfo.description = model.description
      fileAnnotationInfo.type = model.type
    } else {
      highlighter.setFileAnnotation(FileAnnotationInfo(model))
    }
  }

  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean {
    model as FileAnnotationHighlighterModel

    // With no annotation on the highlighter, both safe calls give null. The check then passes only
    // if the model's description and type are null too.
    return model.description == highlighter.getFileAnnotation()?.description
           && model.type == highlighter.getFileAnnotation()?.type
           && HighlighterModelAgnosticComparator.compare(model, highlighter)
  }

  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel) : HighlighterModel {
    model as FileAnnotationHighlighterModel
    // Every field is copied unchanged except the two offsets, so description, type, id and
    // properties survive the shift.
    return FileAnnotationHighlighterModel(
      model.description, model.type,
      model.layer, model.isExactRange, model.documentVersion, model.isGreedyToLeft, model.isGreedyToRight,
      model.isThinErrorStripeMark, model.textToHighlight, model.textAttributesKey, model.id, model.properties,
      startOffset, endOffset
    )
  }
}
