/*
 * Presents a text range of an editor as a PSI element whose parent is the given file, reading its
 * text from the editor's document. Equality and hashing use the file, the editor and the range's
 * start offset only.
 */
package com.jetbrains.rdclient.parameterInfo

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.FakePsiElement

class FrontendFakeParameterOwner(private val file: PsiElement, private val editor: Editor, private val range: TextRange) : FakePsiElement() {

  override fun getTextRange() = range

  override fun getText(): String {
    // Returns the text only when the range lies inside the current document. For example, a range
    // of 10..20 in a 15-character document yields an empty string.
    if (TextRange(0, editor.document.charsSequence.length).contains(range)) {
      return editor.document.getText(range)
    }

    return ""
  }

  override fun getParent(): PsiElement {
    return file
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as FrontendFakeParameterOwner

    if (file != other.file) return false
    if (editor != other.editor) return false
    // The end offset is not compared, so ranges 5..8 and 5..12 in the same file and editor are
    // equal. hashCode follows the same rule.
    if (range.startOffset != other.range.startOffset) return false

    return true
  }

  override fun hashCode(): Int {
    var result = file.hashCode()
    result = 31 * result + editor.hashCode()
    result = 31 * result + range.startOffset.hashCode()
    return result
  }
}
