package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.escaping

import com.intellij.openapi.util.TextRange
import com.intellij.psi.LiteralTextEscaper
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpStringLiteralExpression

/**
 * Decodes the content of a C# string literal one character or escape at a time and keeps, for each decoded
 * character, where it starts in the literal.
 */
abstract class CSharpStringLiteralEscaper(host: CSharpStringLiteralExpression) : LiteralTextEscaper<CSharpStringLiteralExpression>(host) {
  private var sourceOffsets = IntArray(0)

  /**
   * Appends the character or escape of [text] at [offset] (before [end]) to [out]; the offset after it, -1 where it
   * is malformed.
   */
  protected abstract fun decodeAt(text: String, offset: Int, end: Int, out: StringBuilder): Int

  override fun decode(rangeInsideHost: TextRange, outChars: StringBuilder): Boolean {
    val text = myHost.text
    val offsets = ArrayList<Int>()
    var offset = rangeInsideHost.startOffset
    while (offset < rangeInsideHost.endOffset) {
      val decodedBefore = outChars.length
      val next = decodeAt(text, offset, rangeInsideHost.endOffset, outChars)
      if (next < 0) {
        sourceOffsets = (offsets + offset).toIntArray()
        return false
      }
      repeat(outChars.length - decodedBefore) { offsets.add(offset) }
      offset = next
    }
    sourceOffsets = (offsets + offset).toIntArray()
    return true
  }

  override fun getOffsetInHost(offsetInDecoded: Int, rangeInsideHost: TextRange): Int =
    if (offsetInDecoded < 0 || offsetInDecoded >= sourceOffsets.size) -1 else sourceOffsets[offsetInDecoded]

  /** In an interpolated literal a doubled brace stands for one brace; the offset after it, or -1 for none. */
  protected fun decodeDoubledBrace(text: String, offset: Int, end: Int, out: StringBuilder): Int {
    val c = text[offset]
    if ((c != '{' && c != '}') || offset + 1 >= end || text[offset + 1] != c) return -1
    out.append(c)
    return offset + 2
  }
}

/**
 * The escaper of regular literals ("a\tb", $"{{a}}"): backslash escapes (simple, \x with one to four hex digits,
 * \u with four, \U with eight) and, in an interpolated literal, doubled braces.
 */
class CSharpRegularStringLiteralEscaper(host: CSharpStringLiteralExpression, private val isInterpolated: Boolean) : CSharpStringLiteralEscaper(host) {
  override fun decodeAt(text: String, offset: Int, end: Int, out: StringBuilder): Int {
    if (isInterpolated) decodeDoubledBrace(text, offset, end, out).let { if (it >= 0) return it }
    if (text[offset] != '\\') {
      out.append(text[offset])
      return offset + 1
    }
    if (offset + 1 >= end) return -1
    val simple = when (text[offset + 1]) {
      '\'' -> '\''
      '"' -> '"'
      '\\' -> '\\'
      '0' -> '\u0000'
      'a' -> '\u0007'
      'b' -> '\b'
      'f' -> '\u000C'
      'n' -> '\n'
      'r' -> '\r'
      't' -> '\t'
      'v' -> '\u000B'
      else -> null
    }
    if (simple != null) {
      out.append(simple)
      return offset + 2
    }
    val (minDigits, maxDigits) = when (text[offset + 1]) {
      'x' -> 1 to 4
      'u' -> 4 to 4
      'U' -> 8 to 8
      else -> return -1
    }
    var digitsEnd = offset + 2
    while (digitsEnd < end && digitsEnd - offset - 2 < maxDigits && Character.digit(text[digitsEnd], 16) >= 0) digitsEnd++
    if (digitsEnd - offset - 2 < minDigits) return -1
    val codePoint = text.substring(offset + 2, digitsEnd).toInt(16)
    if (!Character.isValidCodePoint(codePoint)) return -1
    out.appendCodePoint(codePoint)
    return digitsEnd
  }

  override fun isOneLine(): Boolean = true
}

/**
 * The escaper of verbatim literals (@"a""b", $@"{{a}}"): a doubled quote stands for one and, in an interpolated
 * literal, a doubled brace for one; nothing else is escaped.
 */
class CSharpVerbatimStringLiteralEscaper(host: CSharpStringLiteralExpression, private val isInterpolated: Boolean) : CSharpStringLiteralEscaper(host) {
  override fun decodeAt(text: String, offset: Int, end: Int, out: StringBuilder): Int {
    if (isInterpolated) decodeDoubledBrace(text, offset, end, out).let { if (it >= 0) return it }
    if (text[offset] == '"') {
      if (offset + 1 >= end || text[offset + 1] != '"') return -1
      out.append('"')
      return offset + 2
    }
    out.append(text[offset])
    return offset + 1
  }

  override fun isOneLine(): Boolean = false
}

/**
 * The escaper of raw literals ("""a"b""", $$"""{a}"""): their content is taken as it stands.
 */
class CSharpRawStringLiteralEscaper(host: CSharpStringLiteralExpression) : CSharpStringLiteralEscaper(host) {
  override fun decodeAt(text: String, offset: Int, end: Int, out: StringBuilder): Int {
    out.append(text[offset])
    return offset + 1
  }

  override fun isOneLine(): Boolean = false
}
