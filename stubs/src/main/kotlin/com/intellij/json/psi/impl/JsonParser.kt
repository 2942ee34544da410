// Stand-in for the IDE platform's JSON lexer and parser: builds the element tree of a JSON text with comments,
// as lenient as an editor needs (a property may lack its colon or value, stray tokens stay as leaves).
package com.intellij.json.psi.impl

import com.intellij.json.JsonElementTypes.L_CURLY
import com.intellij.json.JsonElementTypes.R_CURLY
import com.intellij.json.JsonElementTypes.L_BRACKET
import com.intellij.json.JsonElementTypes.R_BRACKET
import com.intellij.json.JsonElementTypes.COMMA
import com.intellij.json.JsonElementTypes.COLON
import com.intellij.json.JsonElementTypes.DOUBLE_QUOTED_STRING
import com.intellij.json.JsonElementTypes.NUMBER
import com.intellij.json.JsonElementTypes.TRUE
import com.intellij.json.JsonElementTypes.FALSE
import com.intellij.json.JsonElementTypes.NULL
import com.intellij.json.JsonElementTypes.IDENTIFIER
import com.intellij.json.JsonElementTypes.LINE_COMMENT
import com.intellij.json.JsonElementTypes.BLOCK_COMMENT
import com.intellij.psi.tree.IElementType

internal class JsonParser(private val text: String) {
  private class Token(val type: IElementType?, val start: Int, val end: Int) // type null: white space

  private val tokens = lex()
  private var pos = 0

  private fun lex(): List<Token> {
    val result = mutableListOf<Token>()
    var i = 0
    while (i < text.length) {
      val start = i
      val c = text[i]
      val type: IElementType? = when {
        c.isWhitespace() -> { while (i < text.length && text[i].isWhitespace()) i++; null }
        text.startsWith("//", i) -> { i = text.indexOf('\n', i).let { if (it < 0) text.length else it }; LINE_COMMENT }
        text.startsWith("/*", i) -> { i = text.indexOf("*/", i + 2).let { if (it < 0) text.length else it + 2 }; BLOCK_COMMENT }
        c == '"' -> {
          i++
          while (i < text.length && text[i] != '"' && text[i] != '\n') i += if (text[i] == '\\') 2 else 1
          if (i < text.length && text[i] == '"') i++
          i = minOf(i, text.length)
          DOUBLE_QUOTED_STRING
        }
        c in "{}[],:" -> { i++; mapOf('{' to L_CURLY, '}' to R_CURLY, '[' to L_BRACKET, ']' to R_BRACKET, ',' to COMMA, ':' to COLON)[c] }
        c == '-' || c.isDigit() -> { i++; while (i < text.length && (text[i].isLetterOrDigit() || text[i] in ".+-")) i++; NUMBER }
        else -> {
          // A single quote starts no string here, so it becomes part of an IDENTIFIER, unlike the
          // platform's lexer, which has single-quoted string tokens.
          while (i < text.length && !text[i].isWhitespace() && text[i] !in "{}[],:\"") i++
          when (text.substring(start, i)) { "true" -> TRUE; "false" -> FALSE; "null" -> NULL; else -> IDENTIFIER }
        }
      }
      result.add(Token(type, start, i))
    }
    return result
  }

  fun parseInto(file: JsonFileImpl) {
    file.myStart = 0
    file.myEnd = text.length
    while (pos < tokens.size) {
      if (!trivia(file)) {
        if (startsValue()) value(file) else leaf(file)
      }
    }
  }

  private fun peek(): IElementType? = tokens.getOrNull(pos)?.type

  private fun startsValue() = peek() in listOf(L_CURLY, L_BRACKET, DOUBLE_QUOTED_STRING, NUMBER, TRUE, FALSE, NULL, IDENTIFIER)

  /** White space and comments go into the parent as leaves. */
  private fun trivia(parent: JsonTreeElement): Boolean {
    val token = tokens.getOrNull(pos) ?: return false
    if (token.type != null && token.type != LINE_COMMENT && token.type != BLOCK_COMMENT) return false
    parent.add((if (token.type == null) JsonWhiteSpace() else JsonLeaf(token.type)).also { it.myStart = token.start; it.myEnd = token.end })
    pos++
    return true
  }

  private fun leaf(parent: JsonTreeElement) {
    val token = tokens[pos++]
    parent.add(JsonLeaf(token.type!!).also { it.myStart = token.start; it.myEnd = token.end })
  }

  private fun <T : JsonTreeElement> composite(parent: JsonTreeElement, element: T, body: (T) -> Unit): T {
    parent.add(element)
    element.myStart = tokens[pos].start
    body(element)
    element.myEnd = element.myChildren.lastOrNull()?.myEnd ?: element.myStart
    return element
  }

  /** The next token up to white space and comments. */
  private fun nextSignificant(): IElementType? = tokens.drop(pos).firstOrNull { it.type != null && it.type != LINE_COMMENT && it.type != BLOCK_COMMENT }?.type

  private fun value(parent: JsonTreeElement) {
    when (peek()) {
      L_CURLY -> composite(parent, JsonObjectImpl()) { obj -> container(obj, R_CURLY) { property(obj) } }
      L_BRACKET -> composite(parent, JsonArrayImpl()) { array -> container(array, R_BRACKET) { value(array) } }
      DOUBLE_QUOTED_STRING -> composite(parent, JsonStringLiteralImpl()) { leaf(it) }
      NUMBER -> composite(parent, JsonNumberLiteralImpl()) { leaf(it) }
      TRUE, FALSE -> composite(parent, JsonBooleanLiteralImpl()) { leaf(it) }
      NULL -> composite(parent, JsonNullLiteralImpl()) { leaf(it) }
      else -> composite(parent, JsonReferenceExpressionImpl()) { leaf(it) }
    }
  }

  private fun container(element: JsonTreeElement, close: IElementType, item: () -> Unit) {
    leaf(element)
    while (pos < tokens.size) {
      if (trivia(element)) continue
      when {
        peek() == close -> { leaf(element); return }
        peek() == COMMA -> leaf(element)
        peek() == R_CURLY || peek() == R_BRACKET -> return
        startsValue() -> item()
        else -> leaf(element)
      }
    }
  }

  private fun property(obj: JsonObjectImpl) {
    composite(obj, JsonPropertyImpl()) { property ->
      value(property)
      if (nextSignificant() == COLON) {
        while (peek() != COLON) trivia(property)
        leaf(property)
        if (nextSignificant().let { it != null && it != COMMA && it != R_CURLY && it != R_BRACKET && it != COLON }) {
          while (trivia(property)) Unit
          value(property)
        }
      }
    }
  }

  companion object {
    /** The text of a string token without its quotes, escapes resolved. */
    fun unquote(token: String): String {
      val body = token.removePrefix("\"").let { if (it.endsWith("\"") && token.length > 1) it.dropLast(1) else it }
      val result = StringBuilder()
      var i = 0
      while (i < body.length) {
        val c = body[i++]
        if (c != '\\' || i >= body.length) { result.append(c); continue }
        when (val e = body[i++]) {
          'n' -> result.append('\n'); 't' -> result.append('\t'); 'r' -> result.append('\r'); 'b' -> result.append('\b')
          'f' -> result.append('\u000c')
          'u' -> { result.append(body.substring(i, minOf(i + 4, body.length)).toIntOrNull(16)?.toChar() ?: 'u'); i += 4 }
          else -> result.append(e)
        }
      }
      return result.toString()
    }
  }
}
