package com.jetbrains.rider.languages.fileTypes.csharp.lexer

import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import java.io.IOException
import java.io.Reader

/**
 * The C# lexer's rules: whitespace and line breaks, names and keywords, numbers, characters,
 * strings (regular, verbatim, raw, and interpolated ones with their holes), operators and
 * preprocessor directives. Comments starting with a slash are the caller's (see CSharpLexer); a
 * lexer that is asked at one gives a comment token too.
 *
 * It is driven like a generated scanner: [reset] to a text range, [yybegin] to a state, [goTo] an
 * offset, then [advance] gives the next token and [getTokenEnd] its end. Holes of interpolated
 * strings nest; the open ones are kept on a stack that [clearStack] empties.
 */
open class _CSharpLexer(@Suppress("UNUSED_PARAMETER") reader: Reader?) {
  private var buffer: CharSequence = ""
  private var endOffset = 0
  private var tokenStart = 0
  private var tokenEnd = 0
  private var lexicalState = YYINITIAL

  /** An interpolated string whose hole is being lexed. */
  private class OpenString(val kind: Kind, val dollars: Int, val quotes: Int) {
    var braces = 0
    var parentheses = 0

    /** A raw string's text stopped at its hole's braces, or at its closing quotes. */
    var atHole = false
    var atEnd = false
    var multiLine = false
  }

  private enum class Kind { Regular, Verbatim, Raw }

  private val openStrings = ArrayDeque<OpenString>()

  open fun reset(buffer: CharSequence?, start: Int, end: Int, initialState: Int) {
    this.buffer = buffer ?: ""
    endOffset = end
    tokenStart = start
    tokenEnd = start
    lexicalState = initialState
  }

  fun clearStack() {
    openStrings.clear()
  }

  fun yybegin(newState: Int) {
    lexicalState = newState
  }

  fun yystate(): Int = lexicalState

  /** The next token starts at [offset]. */
  fun goTo(offset: Int) {
    tokenStart = offset
    tokenEnd = offset
  }

  fun getTokenStart(): Int = tokenStart

  fun getTokenEnd(): Int = tokenEnd

  private fun charAt(offset: Int): Char = if (offset < endOffset) buffer[offset] else '\u0000'

  private fun token(end: Int, type: IElementType): IElementType {
    tokenEnd = end
    return type
  }

  private fun beginToken() {
    tokenStart = tokenEnd
  }

  /** Whether only blanks stand between the start of the line and [offset]. */
  private fun atLineStart(offset: Int): Boolean {
    var i = offset - 1
    while (i >= 0 && buffer[i] != '\n' && buffer[i] != '\r') {
      if (buffer[i] != ' ' && buffer[i] != '\t' && buffer[i] != '\u000C') return false
      i--
    }
    return true
  }

  /**
   * Where the directive of the line holding [offset] stands: the offset just after its `#`, or -1
   * when the line holds no directive before [offset].
   */
  private fun directiveStart(offset: Int): Int {
    var i = offset - 1
    while (i >= 0 && buffer[i] != '\n' && buffer[i] != '\r') i--
    var j = i + 1
    while (j < offset && (buffer[j] == ' ' || buffer[j] == '\t')) j++
    return if (j < offset && buffer[j] == '#') j + 1 else -1
  }

  private fun lineEnd(offset: Int): Int {
    var i = offset
    while (i < endOffset && buffer[i] != '\n' && buffer[i] != '\r') i++
    return i
  }

  /** A `#` that starts a line opens a preprocessor directive. */
  protected fun tryHandleNumberSign(): IElementType? {
    beginToken()
    if (tokenStart >= endOffset || charAt(tokenStart) != '#') return null
    return if (atLineStart(tokenStart)) token(tokenStart + 1, CSharpTokenType.PP_SHARP) else token(tokenStart + 1, CSharpTokenType.BAD_CHARACTER)
  }

  /**
   * Inside a directive's line: its name (region, endregion or another directive), then the rest of
   * the line as its message; a `//` comment ends the message.
   */
  protected fun tryHandleCommentAfterDirective(): IElementType? {
    beginToken()
    if (tokenStart >= endOffset || openStrings.isNotEmpty()) return null
    val afterSharp = directiveStart(tokenStart)
    if (afterSharp < 0) return null
    val c = charAt(tokenStart)
    if (c == '\n' || c == '\r') return null
    if (c == ' ' || c == '\t') return token(skipBlanks(tokenStart), CSharpTokenType.WHITE_SPACE)
    if (c == '/' && charAt(tokenStart + 1) == '/') return token(lineEnd(tokenStart), CSharpTokenType.END_OF_LINE_COMMENT)
    val nameStart = skipBlanks(afterSharp)
    if (tokenStart == nameStart && c.isLetter()) {
      var end = tokenStart
      while (end < endOffset && charAt(end).isLetter()) end++
      return token(end, when (buffer.subSequence(tokenStart, end).toString()) {
        "region" -> CSharpTokenType.PP_START_REGION
        "endregion" -> CSharpTokenType.PP_END_REGION
        else -> CSharpTokenType.PP_DIRECTIVE
      })
    }
    var end = tokenStart
    val lineEnd = lineEnd(tokenStart)
    while (end < lineEnd && !(charAt(end) == '/' && charAt(end + 1) == '/')) end++
    while (end > tokenStart && (charAt(end - 1) == ' ' || charAt(end - 1) == '\t')) end--
    return token(end.coerceAtLeast(tokenStart + 1), CSharpTokenType.PP_MESSAGE)
  }

  private fun skipBlanks(offset: Int): Int {
    var i = offset
    while (i < endOffset && (charAt(i) == ' ' || charAt(i) == '\t' || charAt(i) == '\u000C' || charAt(i) == '\u000B')) i++
    return i
  }

  private fun isIdentifierStart(c: Char) = c == '_' || Character.isLetter(c)

  private fun isIdentifierPart(c: Char) = c == '_' || Character.isLetterOrDigit(c) || Character.getType(c) == Character.NON_SPACING_MARK.toInt()

  /** A unicode escape `\uXXXX` at [offset]: the character and the escape's length. */
  private fun unicodeEscape(offset: Int): Pair<Char, Int>? {
    if (charAt(offset) != '\\' || charAt(offset + 1) != 'u' || offset + 6 > endOffset) return null
    val hex = buffer.subSequence(offset + 2, offset + 6).toString()
    val code = hex.toIntOrNull(16) ?: return null
    return code.toChar() to 6
  }

  /** A name (with `@` before it, or unicode escapes in it) or a keyword. */
  protected fun tryHandleIdentifier(): IElementType? {
    beginToken()
    var i = tokenStart
    val verbatim = charAt(i) == '@'
    if (verbatim) i++
    val first = unicodeEscape(i)
    if (first != null) {
      if (!isIdentifierStart(first.first)) return null
      i += first.second
    }
    else if (i < endOffset && isIdentifierStart(charAt(i))) i++
    else return null
    while (i < endOffset) {
      val escape = unicodeEscape(i)
      if (escape != null && isIdentifierPart(escape.first)) i += escape.second
      else if (isIdentifierPart(charAt(i))) i++
      else break
    }
    val text = buffer.subSequence(tokenStart, i).toString()
    val keyword = if (verbatim || first != null) null else CSharpTokenType.KEYWORDS_MAP[text]
    return token(i, keyword ?: CSharpTokenType.IDENTIFIER)
  }

  @Throws(IOException::class)
  open fun advance(): IElementType? {
    beginToken()
    if (tokenStart >= endOffset) return null
    val c = charAt(tokenStart)
    val open = openStrings.lastOrNull()
    if (open != null && open.atHole) {
      open.atHole = false
      return token(tokenStart + open.dollars, CSharpTokenType.INTERPOLATED_STRING_RAW_INSERT_START)
    }
    if (open != null && open.atEnd) {
      openStrings.removeLast()
      return token(tokenStart + countRun(tokenStart, '"').coerceAtMost(open.quotes), CSharpTokenType.INTERPOLATED_STRING_RAW_END)
    }
    if (open != null && open.parentheses == 0) {
      if (c == '}' && open.braces == 0) return continueString(tokenStart)
      if (c == ':' && open.braces == 0 && open.kind != Kind.Raw && charAt(tokenStart + 1) != ':') return continueString(tokenStart)
    }
    return when {
      c == '\r' -> token(if (charAt(tokenStart + 1) == '\n') tokenStart + 2 else tokenStart + 1, CSharpTokenType.NEW_LINE)
      c == '\n' -> token(tokenStart + 1, CSharpTokenType.NEW_LINE)
      c == ' ' || c == '\t' || c == '\u000C' || c == '\u000B' -> token(skipBlanks(tokenStart), CSharpTokenType.WHITE_SPACE)
      c == '/' && charAt(tokenStart + 1) == '/' -> token(lineEnd(tokenStart), CSharpTokenType.END_OF_LINE_COMMENT)
      c == '/' && charAt(tokenStart + 1) == '*' -> token(blockCommentEnd(tokenStart + 2), CSharpTokenType.C_STYLE_COMMENT)
      c.isDigit() || c == '.' && charAt(tokenStart + 1).isDigit() -> number(tokenStart)
      c == '\'' -> token(quotedEnd(tokenStart + 1, '\''), CSharpTokenType.CHARACTER_LITERAL)
      c == '"' -> if (charAt(tokenStart + 1) == '"' && charAt(tokenStart + 2) == '"') rawString(tokenStart) else token(quotedEnd(tokenStart + 1, '"'), CSharpTokenType.STRING_LITERAL_REGULAR)
      c == '@' && charAt(tokenStart + 1) == '"' -> token(verbatimEnd(tokenStart + 2), CSharpTokenType.STRING_LITERAL_VERBATIM)
      c == '$' || c == '@' && charAt(tokenStart + 1) == '$' -> interpolatedString(tokenStart) ?: token(tokenStart + 1, CSharpTokenType.BAD_CHARACTER)
      else -> operator(tokenStart) ?: token(tokenStart + 1, CSharpTokenType.BAD_CHARACTER)
    }
  }

  private fun blockCommentEnd(offset: Int): Int {
    var i = offset
    while (i < endOffset) {
      if (charAt(i) == '*' && charAt(i + 1) == '/') return i + 2
      i++
    }
    return endOffset
  }

  private fun number(offset: Int): IElementType {
    var i = offset
    var isFloat = false
    if (charAt(i) == '0' && (charAt(i + 1) == 'x' || charAt(i + 1) == 'X' || charAt(i + 1) == 'b' || charAt(i + 1) == 'B')) {
      i += 2
      while (i < endOffset && (charAt(i).isLetterOrDigit() || charAt(i) == '_') && !charAt(i).let { it == 'u' || it == 'U' || it == 'l' || it == 'L' }) i++
    }
    else {
      while (charAt(i).isDigit() || charAt(i) == '_') i++
      if (charAt(i) == '.' && charAt(i + 1).isDigit()) {
        isFloat = true
        i++
        while (charAt(i).isDigit() || charAt(i) == '_') i++
      }
      if (charAt(i) == 'e' || charAt(i) == 'E') {
        val sign = if (charAt(i + 1) == '+' || charAt(i + 1) == '-') 1 else 0
        if (charAt(i + 1 + sign).isDigit()) {
          isFloat = true
          i += 1 + sign
          while (charAt(i).isDigit()) i++
        }
      }
      if (charAt(i) in "fFdDmM") {
        isFloat = true
        i++
      }
    }
    while (charAt(i) in "uUlL") i++
    return token(i, if (isFloat) CSharpTokenType.FLOAT_LITERAL else CSharpTokenType.INTEGER_LITERAL)
  }

  /** The end of a character or regular string literal: after its closing quote, or at the end of its line. */
  private fun quotedEnd(offset: Int, quote: Char): Int {
    var i = offset
    while (i < endOffset) {
      val c = charAt(i)
      when {
        c == '\\' -> i += 2
        c == quote -> return i + 1
        c == '\n' || c == '\r' -> return i
        else -> i++
      }
    }
    return endOffset
  }

  private fun verbatimEnd(offset: Int): Int {
    var i = offset
    while (i < endOffset) {
      if (charAt(i) == '"') {
        if (charAt(i + 1) == '"') i += 2 else return i + 1
      }
      else i++
    }
    return endOffset
  }

  private fun countRun(offset: Int, c: Char): Int {
    var n = 0
    while (charAt(offset + n) == c) n++
    return n
  }

  private fun isBlankRestOfLine(offset: Int): Boolean = lineEnd(offset).let { end -> (offset until end).all { charAt(it) == ' ' || charAt(it) == '\t' } }

  /** The end of raw string content started after [quotes] quotes: the offset of the closing quotes, or the end of the text. */
  private fun rawContentEnd(offset: Int, quotes: Int, multiLine: Boolean, dollars: Int): Pair<Int, Boolean> {
    var i = offset
    while (i < endOffset) {
      val c = charAt(i)
      if (!multiLine && (c == '\n' || c == '\r')) return i to false
      if (c == '"' && countRun(i, '"') >= quotes) return i to false
      if (dollars > 0 && c == '{' && countRun(i, '{') >= dollars) return i to true
      i++
    }
    return endOffset to false
  }

  private fun rawString(offset: Int): IElementType {
    val quotes = countRun(offset, '"')
    val multiLine = isBlankRestOfLine(offset + quotes)
    val (end, _) = rawContentEnd(offset + quotes, quotes, multiLine, 0)
    val close = if (end < endOffset && charAt(end) == '"') end + countRun(end, '"').coerceAtMost(quotes) else end
    return token(close, if (multiLine) CSharpTokenType.MULTI_LINE_RAW_STRING_LITERAL else CSharpTokenType.SINGLE_LINE_RAW_STRING_LITERAL)
  }

  private fun interpolatedString(offset: Int): IElementType? {
    var i = offset
    var verbatim = false
    if (charAt(i) == '@') {
      verbatim = true
      i++
    }
    val dollars = countRun(i, '$')
    i += dollars
    if (!verbatim && charAt(i) == '@') {
      verbatim = true
      i++
    }
    if (charAt(i) != '"' || dollars == 0) return null
    val quotes = countRun(i, '"')
    if (!verbatim && quotes >= 3) {
      val multiLine = isBlankRestOfLine(i + quotes)
      val string = OpenString(Kind.Raw, dollars, quotes)
      tokenEnd = rawPart(i + quotes, string, multiLine)
      return if (multiLine) CSharpTokenType.INTERPOLATED_STRING_RAW_MULTI_LINE_START else CSharpTokenType.INTERPOLATED_STRING_RAW_SINGLE_LINE_START
    }
    val string = OpenString(if (verbatim) Kind.Verbatim else Kind.Regular, dollars, 1)
    val (end, hole) = stringPart(i + 1, string)
    if (hole) openStrings.addLast(string)
    return token(end, when {
      verbatim && hole -> CSharpTokenType.INTERPOLATED_STRING_VERBATIM_START
      verbatim -> CSharpTokenType.INTERPOLATED_STRING_VERBATIM
      hole -> CSharpTokenType.INTERPOLATED_STRING_REGULAR_START
      else -> CSharpTokenType.INTERPOLATED_STRING_REGULAR
    })
  }

  /**
   * Text of a regular or verbatim interpolated string from [offset]: its end (after the closing
   * quote, or at the end of the line for an unclosed regular one) and whether it stops at a hole
   * (just after the hole's brace).
   */
  private fun stringPart(offset: Int, string: OpenString): Pair<Int, Boolean> {
    var i = offset
    while (i < endOffset) {
      val c = charAt(i)
      when {
        c == '\\' && string.kind == Kind.Regular -> i += 2
        c == '"' && string.kind == Kind.Verbatim && charAt(i + 1) == '"' -> i += 2
        c == '"' -> return i + 1 to false
        c == '{' && charAt(i + 1) == '{' -> i += 2
        c == '{' -> return i + 1 to true
        (c == '\n' || c == '\r') && string.kind == Kind.Regular -> return i to false
        else -> i++
      }
    }
    return endOffset to false
  }

  /** At the end of a hole (its `}`, or the `:` of its format): the string goes on. */
  private fun continueString(offset: Int): IElementType {
    val string = openStrings.removeLast()
    if (string.kind == Kind.Raw) {
      return token(rawPart(offset + countRun(offset, '}').coerceAtMost(string.dollars), string, string.multiLine), CSharpTokenType.INTERPOLATED_STRING_RAW_INSERT_END)
    }
    var start = offset
    if (charAt(start) == ':') {
      while (start < endOffset && charAt(start) != '}' && charAt(start) != '"' && charAt(start) != '\n') start++
    }
    val (end, hole) = stringPart(start + 1, string)
    if (hole) openStrings.addLast(string)
    return token(end, when {
      string.kind == Kind.Verbatim && hole -> CSharpTokenType.INTERPOLATED_STRING_VERBATIM_MIDDLE
      string.kind == Kind.Verbatim -> CSharpTokenType.INTERPOLATED_STRING_VERBATIM_END
      hole -> CSharpTokenType.INTERPOLATED_STRING_REGULAR_MIDDLE
      else -> CSharpTokenType.INTERPOLATED_STRING_REGULAR_END
    })
  }

  /**
   * Text of a raw interpolated string from [offset], up to its next hole (extra braces before the
   * hole's own are text) or its closing quotes; the string stays open for the token that follows.
   */
  private fun rawPart(offset: Int, string: OpenString, multiLine: Boolean): Int {
    val (end, hole) = rawContentEnd(offset, string.quotes, multiLine, string.dollars)
    string.multiLine = multiLine
    openStrings.addLast(string)
    if (hole) {
      string.atHole = true
      return end + countRun(end, '{') - string.dollars
    }
    string.atEnd = end < endOffset && charAt(end) == '"'
    if (!string.atEnd) openStrings.removeLast()
    return end
  }

  private fun operator(offset: Int): IElementType? {
    val c = charAt(offset)
    val open = openStrings.lastOrNull()
    when (c) {
      '{' -> open?.let { it.braces++ }
      '}' -> open?.let { it.braces-- }
      '(', '[' -> open?.let { it.parentheses++ }
      ')', ']' -> open?.let { it.parentheses-- }
    }
    // '>' stays a single token (generic argument lists close with it), but for '>='
    if (c == '>') return token(offset + if (charAt(offset + 1) == '=') 2 else 1, if (charAt(offset + 1) == '=') CSharpTokenType.GE else CSharpTokenType.GT)
    for (length in 3 downTo 1) {
      if (offset + length > endOffset) continue
      val type = CSharpTokenType.OPERATORS_MAP[buffer.subSequence(offset, offset + length).toString()] ?: continue
      return token(offset + length, type)
    }
    return null
  }

  companion object {
    const val YYINITIAL: Int = 0

    /** The state C# code starts in at the beginning of a text. */
    const val CODE: Int = 14
  }
}
