package com.jetbrains.rider.languages.fileTypes.csharp

import com.intellij.lang.impl.PsiBuilderImpl
import com.intellij.openapi.editor.impl.DocumentImpl
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentingEditorSettings
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.PsiTreeWalker
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.RiderTextContent
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CSharpPlatformKotoparser
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session.CsIndentingNaiveRulesSet
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session.calculateCsIndent
import com.jetbrains.rider.languages.fileTypes.csharp.lexer.CSharpLexer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CSharpIndenterTest {
  @Test
  fun `the C# rules indent blocks, a statement under its if, an initializer's elements, a loop's block and an attributed method`() {
    val lines = listOf("namespace N {", "class A {", "[Obsolete]", "void M(int x) {", "if (x > 0)", "return;", "var y = new[] {", "1,", "2 };",
                       "for (int i = 0; i < x; i++)", "{", "y[i]++;", "}", "}", "}", "}")
    // Every line has no leading spaces, so all indents come from the indenter, one per line. The
    // trailing newline makes the last "}" a full line.
    val text = lines.joinToString("\n", postfix = "\n")
    val tree = CSharpPlatformKotoparser().parse(CsNode.FILE, PsiBuilderImpl(CSharpLexer(), CSharpTokenType.WHITESPACES, CSharpTokenType.COMMENTS, text))

    val indents = calculateCsIndent(CsIndentingNaiveRulesSet, PsiTreeWalker(tree), RiderTextContent(DocumentImpl(text)), 0, text.length - 1,
                                    IndentingEditorSettings(false, 4, 4))

    // The attribute and its method share 8. "return;" gets 16 under its if at 12, and the for's
    // "{" stays at the for's 12.
    assertEquals(listOf(0, 4, 8, 8, 12, 16, 12, 16, 16, 12, 12, 16, 12, 8, 4, 0), indents!!.map { it.length })
    val tabs = calculateCsIndent(CsIndentingNaiveRulesSet, PsiTreeWalker(tree), RiderTextContent(DocumentImpl(text)), 0, text.length - 1,
                                 IndentingEditorSettings(true, 4, 4))
    // With tabs on and width 4, the 16 columns of "return;" become four tabs.
    assertEquals("\t\t\t\t", tabs!![5])
  }
}
