// Stand-in for the IDE platform's SelectWordUtil: the word around an offset of an editor's text.
package com.intellij.codeInsight.editorActions

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.TextRange

object SelectWordUtil {
  @JvmField
  val JAVA_IDENTIFIER_PART_CONDITION: Condition<Char> = Condition { Character.isJavaIdentifierPart(it) }

  /** The characters around [offset] that [isWordPartCondition] accepts, or null when there are none. */
  @JvmStatic
  fun getWordOrLexemeSelectionRange(editor: Editor, offset: Int, isWordPartCondition: Condition<Char>): TextRange? {
    val text = editor.document.charsSequence
    var start = offset.coerceIn(0, text.length)
    var end = start
    while (start > 0 && isWordPartCondition.value(text[start - 1])) start--
    while (end < text.length && isWordPartCondition.value(text[end])) end++
    return if (start < end) TextRange(start, end) else null
  }
}
