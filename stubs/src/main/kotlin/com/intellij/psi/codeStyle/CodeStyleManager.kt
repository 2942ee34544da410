// Stand-in for the IDE platform's CodeStyleManager: reformatting a range of a file's document indents its lines by
// their depth of braces and brackets (two spaces a level).
package com.intellij.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile

class CodeStyleManager private constructor(private val project: Project) {
  /**
   * Uses two spaces whatever the file's indent options say, unlike the platform, which formats by
   * the file's code style.
   */
  fun reformatText(file: PsiFile, startOffset: Int, endOffset: Int) {
    val document = PsiDocumentManager.getInstance(project).getDocument(file) ?: return
    val text = document.text
    val firstLine = document.getLineNumber(startOffset)
    val lastLine = document.getLineNumber(minOf(endOffset, text.length))
    for (line in lastLine downTo firstLine) {
      val lineStart = document.getLineStartOffset(line)
      val lineText = document.text.substring(lineStart, document.getLineEndOffset(line))
      val indentEnd = lineStart + lineText.length - lineText.trimStart().length
      val closes = lineText.trimStart().startsWith("}") || lineText.trimStart().startsWith("]")
      val depth = depthAt(document.text, lineStart) - if (closes) 1 else 0
      if (lineText.isNotBlank()) document.replaceString(lineStart, indentEnd, "  ".repeat(maxOf(depth, 0)))
    }
    PsiDocumentManager.getInstance(project).commitDocument(document)
  }

  private fun depthAt(text: String, offset: Int): Int {
    var depth = 0
    var inString = false
    var i = 0
    while (i < offset) {
      val c = text[i]
      when {
        inString && c == '\\' -> i++
        c == '"' -> inString = !inString
        !inString && (c == '{' || c == '[') -> depth++
        !inString && (c == '}' || c == ']') -> depth--
      }
      i++
    }
    return depth
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): CodeStyleManager = CodeStyleManager(project)
  }
}
