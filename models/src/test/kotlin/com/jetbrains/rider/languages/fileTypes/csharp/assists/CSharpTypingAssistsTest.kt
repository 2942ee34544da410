package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.CSharpFileImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CSharpTypingAssistsTest {
  @Test
  fun `the brace of a method's block starts its construct at the method, a class's brace at itself`() {
    val text = "class A {\n  public void M(int x) {\n    x++;\n  }\n}\n"
    val file = CSharpFileImpl(null, text)
    val matcher = CSharpBraceMatcher()

    assertEquals(text.indexOf("public"), matcher.getCodeConstructStart(file, text.indexOf("{", text.indexOf("M("))))
    assertEquals(text.indexOf("{"), matcher.getCodeConstructStart(file, text.indexOf("{")))
  }

  @Test
  fun `a closing brace is added before separators and closing brackets of C#, not before a name`() {
    val matcher = CSharpBraceMatcher()

    assertTrue(matcher.isPairedBracesAllowedBeforeType(CSharpTokenType.LBRACE, CSharpTokenType.RPARENTH))
    assertTrue(matcher.isPairedBracesAllowedBeforeType(CSharpTokenType.LBRACE, CSharpTokenType.SEMICOLON))
    assertTrue(matcher.isPairedBracesAllowedBeforeType(CSharpTokenType.LBRACE, null))
    assertFalse(matcher.isPairedBracesAllowedBeforeType(CSharpTokenType.LBRACE, CSharpTokenType.IDENTIFIER))
  }
}
