/*
 * Checks ReplacerSession.calculate, which walks a parsed C# tree over a text range and returns
 * ReplaceOps, each a start, an end and the text put in their place. Each test parses its text with
 * the C# kotoparser into a FILE node. It defines one spacer rule that applies after a comma only
 * when the editorconfig setting csharp_space_after_comma is "true". The tests then compare the
 * operations produced with no line-break rules, and with no custom rules or with one that never
 * matches.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.indenter

import com.intellij.lang.impl.PsiBuilderImpl
import com.intellij.openapi.editor.impl.DocumentImpl
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.PsiTreeWalker
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.RiderTextContent
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CSharpPlatformKotoparser
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode
import com.jetbrains.rider.languages.fileTypes.csharp.lexer.CSharpLexer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ReplacerSessionTest {
  @Test
  fun `a custom rule that matches no node leaves the spacing rules to the rest of the scope`() {
    val text = "class A { void M() { F(a,b); } }"
    // Whitespace and comment token sets are handed to the builder so it can tell them apart from
    // other tokens.
    val tree = CSharpPlatformKotoparser().parse(CsNode.FILE, PsiBuilderImpl(CSharpLexer(), CSharpTokenType.WHITESPACES, CSharpTokenType.COMMENTS, text))
    // The rule applies between a pair of nodes whose left one is a comma, gated on the
    // editorconfig setting.
    val rules = spacerRules {
      rule("space after comma") {
        editorConfig("csharp_space_after_comma", "true")
        between { lNode, _ -> lNode.type == CSharpTokenType.COMMA }
      }
    }
    // Built with a first function that always returns false, a second that returns null and a
    // third that returns an empty list.
    val never = CustomReplacerRule("never", { false }, { null }, { emptyList() })
    // A TreeWalker is judged by its node type, and any other value is taken as a type itself; true
    // when it is not a whitespace token type.
    val isNotWhiteSpace: (Any?) -> Boolean = { (if (it is TreeWalker<*>) it.type else it) !in CSharpTokenType.WHITESPACES.types }
    // The range spans the whole text, from 0 to its length.
    val ops = ReplacerSession(LineBreakRulesSet(emptyList()), rules, CustomReplacerRulesSet(listOf(never)), PsiTreeWalker(tree),
                              RiderTextContent(DocumentImpl(text)), 0L..text.length.toLong(), isNotWhiteSpace = isNotWhiteSpace).calculate()

    // In "F(a,b)" the comma is at 24, so 25 follows it; the expected op inserts one space there,
    // with an empty span 25..25.
    val comma = text.indexOf(',') + 1L
    assertEquals(listOf(ReplaceOp(comma, comma, " ")), ops)
  }

  @Test
  fun `a spacing rule puts one space after each comma where its editorconfig setting allows it`() {
    val text = "class A { void M() { F(a,b); G(c,   d); } }"
    val tree = CSharpPlatformKotoparser().parse(CsNode.FILE, PsiBuilderImpl(CSharpLexer(), CSharpTokenType.WHITESPACES, CSharpTokenType.COMMENTS, text))
    val rules = spacerRules {
      rule("space after comma") {
        editorConfig("csharp_space_after_comma", "true")
        between { lNode, _ -> lNode.type == CSharpTokenType.COMMA }
      }
    }
    val isNotWhiteSpace: (Any?) -> Boolean = { (if (it is TreeWalker<*>) it.type else it) !in CSharpTokenType.WHITESPACES.types }
    // Runs a session over the whole text with the given spacer rules and no custom rules.
    fun replace(spacers: SpacerRulesSet) = ReplacerSession(LineBreakRulesSet(emptyList()), spacers, CustomReplacerRulesSet(), PsiTreeWalker(tree),
                                                           RiderTextContent(DocumentImpl(text)), 0L..text.length.toLong(),
                                                           isNotWhiteSpace = isNotWhiteSpace).calculate()

    // Offset 25, after "F(a,".
    val first = text.indexOf(',') + 1L
    // Offset 33, after "G(c,", where three spaces follow.
    val second = text.lastIndexOf(',') + 1L
    // The first op inserts a space, and the second replaces 33..36, the three spaces, with one.
    assertEquals(listOf(ReplaceOp(first, first, " "), ReplaceOp(second, second + 3, " ")), replace(rules))
    // With the setting turned to "false" the rule no longer applies, so there are no operations.
    assertEquals(emptyList<ReplaceOp>(), replace(rules.createFor(listOf("csharp_space_after_comma" to "false"))))
  }

  @Test
  fun `a comma already followed by one space is left alone`() {
    val text = "class A { void M() { F(a, b); G(c,d); } }"
    val tree = CSharpPlatformKotoparser().parse(CsNode.FILE, PsiBuilderImpl(CSharpLexer(), CSharpTokenType.WHITESPACES, CSharpTokenType.COMMENTS, text))
    val rules = spacerRules {
      rule("space after comma") {
        editorConfig("csharp_space_after_comma", "true")
        between { lNode, _ -> lNode.type == CSharpTokenType.COMMA }
      }
    }
    val isNotWhiteSpace: (Any?) -> Boolean = { (if (it is TreeWalker<*>) it.type else it) !in CSharpTokenType.WHITESPACES.types }
    val ops = ReplacerSession(LineBreakRulesSet(emptyList()), rules, CustomReplacerRulesSet(), PsiTreeWalker(tree),
                              RiderTextContent(DocumentImpl(text)), 0L..text.length.toLong(), isNotWhiteSpace = isNotWhiteSpace).calculate()

    // "F(a, b)" already has its space, so only offset 34, after "G(c,", gets one inserted.
    val second = text.lastIndexOf(',') + 1L
    assertEquals(listOf(ReplaceOp(second, second, " ")), ops)
  }
}
