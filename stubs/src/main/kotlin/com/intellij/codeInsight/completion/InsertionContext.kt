// Stand-in for the IDE platform's InsertionContext: the editor and the range where a chosen variant was inserted.
package com.intellij.codeInsight.completion

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor

class InsertionContext(val editor: Editor, val startOffset: Int, var tailOffset: Int) {
  val document: Document get() = editor.document
}
