/*
 * Parses C# text with the C# lexer and parser and checks the result. The tree must cover the whole
 * input, well-formed text must give the expected outline of composite nodes, and malformed text
 * must still give a full tree. Two further tests drive CSharpLexer directly for token offsets, an
 * unclosed comment and a raw interpolated string.
 */
package com.jetbrains.rider.languages.fileTypes.csharp

import com.intellij.lang.ASTNode
import com.intellij.lang.impl.PsiBuilderImpl
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CSharpPlatformKotoparser
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode
import com.jetbrains.rider.languages.fileTypes.csharp.lexer.CSharpLexer
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpPsiUtil
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CSharpParserTest {
  /**
   * Whitespace and comment token sets go to the builder, and parsing starts from the FILE node.
   */
  private fun parse(text: String): ASTNode =
    CSharpPlatformKotoparser().parse(CsNode.FILE, PsiBuilderImpl(CSharpLexer(), CSharpTokenType.WHITESPACES, CSharpTokenType.COMMENTS, text))

  /** The composite nodes, one a line, indented by depth; tokens other than comments and strings left out. */
  private fun outline(node: ASTNode, indent: String = "", out: StringBuilder = StringBuilder()): String {
    // Depth-first over child nodes, one space of indent per level; leaves are printed only when
    // they are comments or strings.
    val type = node.elementType
    if (node.firstChildNode != null || type in CSharpTokenType.COMMENTS || type in CSharpTokenType.STRINGS) {
      out.append(indent).append(type).append('\n')
    }
    var child = node.firstChildNode
    while (child != null) {
      outline(child, "$indent ", out)
      child = child.treeNext
    }
    return out.toString()
  }

  @Test
  fun `a small C# file lexes and parses into its declaration tree`() {
    // ${'$'} puts a literal '$' into the raw Kotlin string, so the C# line holds the interpolated
    // string $"x={x}".
    val text = """
      using System;
      /// <summary>A point.</summary>
      public class Point {
        private int x = 1;
        public int X { get; }
        public string Show(int n) {
          if (n > 0) return ${'$'}"x={x}";
          return "none"; // done
        }
      }
    """.trimIndent()
    val tree = parse(text)
    // The tree's text equals the input, so no character was dropped or added.
    assertEquals(text, tree.text)
    assertTrue(CSharpPsiUtil.hasProperBalance(text, CSharpTokenType.LBRACE, CSharpTokenType.RBRACE))
    // The `///` line becomes a doc-comment block inside the class declaration. The interpolated
    // string is split into a START part up to its hole's brace and an END part from the closing
    // brace.
    assertEquals("""
      FILE
       USING_LIST_ROLE
        USING_DIRECTIVE
         DECLARATION_ID_ROLE
       CLASS_DECLARATION
        END_OF_LINE_DOC_COMMENT_BLOCK
        DECLARATION_ID_ROLE
        BLOCK_LIST
         FIELD_DECLARATION
          TYPE_USAGE_ROLE
          DECLARATION_ID_ROLE
         PROPERTY_DECLARATION
          TYPE_USAGE_ROLE
          DECLARATION_ID_ROLE
          BLOCK_LIST
           ACCESSOR_STATEMENT
         METHOD_DECLARATION
          TYPE_USAGE_ROLE
          DECLARATION_ID_ROLE
          PARENT_LIST
           PARAMETER_DECLARATION
            TYPE_USAGE_ROLE
            DECLARATION_ID_ROLE
          BLOCK_LIST
           IF_ELSE_ELEMENT
            PARENT_LIST
            INTERPOLATED_STRING_LITERAL_EXPRESSION
             INTERPOLATED_STRING_LITERAL_EXPRESSION_PART
              INTERPOLATED_STRING_REGULAR_START
             INTERPOLATED_STRING_LITERAL_EXPRESSION_PART
              INTERPOLATED_STRING_REGULAR_END
           LINE_STATEMENT
            STRING_LITERAL_EXPRESSION
             STRING_LITERAL_REGULAR
            END_OF_LINE_COMMENT
    """.trimIndent(), outline(tree).trimEnd())
  }

  @Test
  fun `malformed C# still gives a tree over the whole text, its open nodes ended where the text ends`() {
    // The text holds an unclosed regular string and a verbatim interpolated string whose hole `{
    // a(` is never closed.
    val text = "class A { void M() { if (x > \"open\n  y = @\$\"{ a(\n"
    val tree = parse(text)
    assertEquals(text, tree.text)
    assertFalse(CSharpPsiUtil.hasProperBalance(text, CSharpTokenType.LBRACE, CSharpTokenType.RBRACE))
    // Following last children down from the root reaches the node that marks where the open nodes
    // were cut off.
    assertEquals(CsNode.UNEXPECTED_END_OF_NODE, tree.lastChildNode.let { last ->
      var node = last
      while (node?.lastChildNode != null) node = node.lastChildNode
      node?.elementType
    })
  }

  @Test
  fun `the lexer gives each token its own start, and an unclosed comment ends where the text ends`() {
    val text = "int x; /* open"
    val lexer = CSharpLexer()
    lexer.start(text)
    val tokens = mutableListOf<Triple<Any?, Int, Int>>()
    // advance is called before a token is read, so the first token "int" at 0 is skipped; the cap
    // of 20 ends the loop even if tokens never run out.
    while (tokens.size < 20) {
      lexer.advance()
      val start = lexer.tokenStart
      val type = lexer.tokenType ?: break
      tokens += Triple(type, start, lexer.tokenEnd)
    }
    assertEquals(listOf(3, 4, 5, 6, 7), tokens.map { it.second })
    assertEquals(Triple(CSharpTokenType.C_STYLE_COMMENT, 7, text.length), tokens.last())
  }

  @Test
  fun `a single-line raw interpolated string left open after its hole ends at its line`() {
    // `$"""a {x} b` is single-line, since text follows its quotes. Its hole is closed by '}', and
    // the text after it stops at the line break without closing quotes.
    val text = "s = \$\"\"\"a {x} b\nint y;"
    val lexer = CSharpLexer()
    lexer.start(text)
    // INSERT_END covers "} b" and ends at '\n', where the string is dropped from the stack.
    while (lexer.tokenType != null && lexer.tokenType != CSharpTokenType.INTERPOLATED_STRING_RAW_INSERT_END) lexer.advance()
    assertEquals(text.indexOf('\n'), lexer.tokenEnd)
  }
}
