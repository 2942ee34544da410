/*
 * Implements the platform's ElementManipulator for C# string literals. getRangeInElement finds the
 * editable content inside the quotes. handleContentChange re-escapes new content for the literal's
 * kind, splices it in and replaces the element text.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.psi

import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.ElementManipulator
import com.intellij.psi.util.startOffset

class CSharpStringElementManipulator : ElementManipulator<CSharpStringLiteralExpression> {

  /**
   * Replaces the whole content range found by getRangeInElement.
   */
  override fun handleContentChange(element: CSharpStringLiteralExpression, newContent: String): CSharpStringLiteralExpression =
    handleContentChange(element, getRangeInElement(element), newContent)

  /**
   * range is relative to the element's own text, not to the file.
   */
  override fun handleContentChange(element: CSharpStringLiteralExpression, range: TextRange, newContent: String): CSharpStringLiteralExpression {
    val text = element.text
    val newContentEscaped = when(element.literalType) {
      // Raw literals take the content as is, with no escaping.
      StringLiteralType.SingleLineRawString,
      StringLiteralType.MultiLineRawInterpolatedString,
      StringLiteralType.SingleLineRawInterpolatedString,
      StringLiteralType.MultiLineRawString -> newContent
      StringLiteralType.RegularInterpolatedString,
      StringLiteralType.RegularString -> StringUtil.escapeStringCharacters(newContent)
      // Existing doubled quotes are first collapsed and then every quote is doubled, so a"b and
      // a""b both become a""b.
      StringLiteralType.VerbatimInterpolatedString,
      StringLiteralType.VerbatimString -> newContent.replace("\"\"", "\"").replace("\"", "\"\"")
    }
    val subText1 = text.substring(0, range.startOffset)
    val subText2 = text.substring(range.endOffset)
    return element.updateText(subText1 + newContentEscaped + subText2) as CSharpStringLiteralExpression
  }

  /**
   * Converts the file-relative content range into one relative to the element. If that throws, the
   * exception is logged and an empty range is returned.
   */
  override fun getRangeInElement(element: CSharpStringLiteralExpression): TextRange =
    runCatching {
      element.contentRange.shiftLeft(element.startOffset)
    }.getOrLogException(logger) ?: TextRange.EMPTY_RANGE
}
