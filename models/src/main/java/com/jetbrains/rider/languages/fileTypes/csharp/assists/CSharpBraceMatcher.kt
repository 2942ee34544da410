/*
 * Defines C# brace pairs for the platform's paired-brace support and finds where the construct
 * owning an opening brace begins. Every answer depends on isPatchEngineEnabled: when it is off,
 * getPairs returns no pairs and isPairedBracesAllowedBeforeType returns false. The companion's
 * token sets feed the auto-pairing check and getCodeConstructStart. getCodeConstructStart looks
 * from the brace leaf to its parent and grandparent to pick a declaration or statement start.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.codeInsight.hint.DeclarationRangeUtil
import com.intellij.lang.BracePair
import com.intellij.lang.PairedBraceMatcher
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.TokenType
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.ParentAwareTokenSet
import com.intellij.psi.tree.TokenSet
import com.jetbrains.rdclient.patches.isPatchEngineEnabled
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.CSharpElementTypes

class CSharpBraceMatcher : PairedBraceMatcher {
  companion object {
    /**
     * This set holds no token types, so BASIC_CSHARP_COMMENT_BIT_SET matches nothing and
     * BASIC_CSHARP_COMMENT_OR_WHITESPACE_BIT_SET matches only TokenType.WHITE_SPACE.
     */
    private val BASIC_CSHARP_PLAIN_COMMENT_BIT_SET: TokenSet = TokenSet.EMPTY

    val BASIC_CSHARP_COMMENT_BIT_SET: ParentAwareTokenSet =
        ParentAwareTokenSet.orSet(ParentAwareTokenSet.create(BASIC_CSHARP_PLAIN_COMMENT_BIT_SET))

    private val BASIC_CSHARP_COMMENT_OR_WHITESPACE_BIT_SET: ParentAwareTokenSet = ParentAwareTokenSet.orSet(
      ParentAwareTokenSet.create(TokenType.WHITE_SPACE), BASIC_CSHARP_COMMENT_BIT_SET)

    /**
     * Statement types whose start becomes the construct start when a brace's dummy block sits
     * directly under one of them.
     */
    val BASIC_CSHARP_STATEMENT_BIT_SET: ParentAwareTokenSet = ParentAwareTokenSet.create(
        CSharpElementTypes.LINE_STATEMENT,
        CSharpElementTypes.ACCESSOR_STATEMENT,
        CSharpElementTypes.VAR_DECLARATION_STATEMENT
    )

    /**
     * Type-declaration keywords; a brace whose parent element is one of these maps to the start of
     * the declaration.
     */
    val BASIC_CLASS_KEYWORD_BIT_SET: TokenSet = TokenSet.create(
        CSharpTokenType.CLASS_KEYWORD,
        CSharpTokenType.INTERFACE_KEYWORD,
        CSharpTokenType.ENUM_KEYWORD,
        CSharpTokenType.RECORD_KEYWORD)

    /**
     * Tokens after which an auto-paired closing brace may be inserted: whitespace, newline, and
     * ';', ',', ')', ']', '}', '{' or '.'. The Boolean `or` evaluates every operand, which only
     * costs a few comparisons here.
     */
    private fun isSkippableToken(tokenType: IElementType): Boolean {
      return (BASIC_CSHARP_COMMENT_OR_WHITESPACE_BIT_SET.contains(
          tokenType) or // operators next to braces
          (tokenType == CSharpTokenType.NEW_LINE) or
          (tokenType == CSharpTokenType.SEMICOLON) or
          (tokenType == CSharpTokenType.COMMA) or
          (tokenType == CSharpTokenType.RPARENTH) or
          (tokenType == CSharpTokenType.RBRACKET) or
          (tokenType == CSharpTokenType.RBRACE) or
          (tokenType == CSharpTokenType.LBRACE) or
          (tokenType == CSharpTokenType.DOT))
    }
  }

  /**
   * The third argument marks a pair as structural: only braces and interpolation braces are
   * structural, while parentheses, brackets and angle brackets are not.
   */
  private val pairs = arrayOf(BracePair(CSharpTokenType.LPARENTH, CSharpTokenType.RPARENTH, false),
                              BracePair(CSharpTokenType.LBRACE, CSharpTokenType.RBRACE, true),
                              BracePair(CSharpTokenType.LBRACKET, CSharpTokenType.RBRACKET, false),
                              BracePair(CSharpTokenType.INTERPOLATION_LBRACE, CSharpTokenType.INTERPOLATION_RBRACE, true),
                              BracePair(CSharpTokenType.LT, CSharpTokenType.GT, false))

  override fun getPairs(): Array<BracePair> {
    if (isPatchEngineEnabled())
      return pairs
    return emptyArray()
  }

  override fun isPairedBracesAllowedBeforeType(lbraceType: IElementType, contextType: IElementType?): Boolean {
    if (!isPatchEngineEnabled()) return false

    // For a C# element type, the following token must be skippable, so typing '(' before an
    // identifier inserts no ')'. Any other context type, including null, allows pairing.
    return if (contextType is CSharpElementType) {
      isSkippableToken(contextType)
    }
    else {
      true
    }
  }

  /**
   * The leaf's parent, named prevSibling, decides the result. A DUMMY_BLOCK under a method or
   * constructor declaration gives the declaration range start, or the node's own start when there
   * is no range; under a statement type it gives the statement start. A class-keyword parent gives
   * its declaration start. In every other case, including a missing leaf or parent, the brace
   * offset is returned unchanged.
   */
  override fun getCodeConstructStart(file: PsiFile, openingBraceOffset: Int): Int {
    val leaf: PsiElement = file.findElementAt(openingBraceOffset)
                           ?: return openingBraceOffset

    if (leaf is PsiFile) return openingBraceOffset

    val prevSibling = leaf.parent ?: return openingBraceOffset
    val prevSiblingNode = prevSibling.node
    if (prevSiblingNode.`is`(CSharpElementTypes.DUMMY_BLOCK)) {
      val grandParentNode = prevSiblingNode.treeParent
      if (grandParentNode.`is`(CSharpElementTypes.METHOD_DECLARATION) || grandParentNode.`is`(CSharpElementTypes.CTOR_DECLARATION)) {
        return DeclarationRangeUtil.getPossibleDeclarationAtRange(grandParentNode.psi)?.startOffset
               ?: grandParentNode.textRange.startOffset
      }
      else if (grandParentNode.`is`(BASIC_CSHARP_STATEMENT_BIT_SET)) {
        return grandParentNode.textRange.startOffset
      }
    }
    else if (prevSiblingNode.`is`(BASIC_CLASS_KEYWORD_BIT_SET)) {
      return DeclarationRangeUtil.getPossibleDeclarationAtRange(prevSibling)?.startOffset
             ?: prevSiblingNode.textRange.startOffset
    }
    return openingBraceOffset
  }
}
