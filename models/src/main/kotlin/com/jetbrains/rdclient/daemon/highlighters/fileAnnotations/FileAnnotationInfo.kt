package com.jetbrains.rdclient.daemon.highlighters.fileAnnotations

import com.jetbrains.rd.ide.model.FileAnnotationHighlighterModel

/**
 * The annotation a backend highlighter puts on its file; the handler updates it in place when the model changes.
 */
class FileAnnotationInfo(var description: String, var type: String) {
  /**
   * Copies the model's fields; later model changes reach this object only when the handler sets
   * them.
   */
  constructor(model: FileAnnotationHighlighterModel) : this(model.description, model.type)
}
