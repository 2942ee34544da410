/*
 * Builds, once and lazily, a set of named indentation rules for a C# syntax tree. Each rule pairs
 * a start predicate with an end predicate, both evaluated on an AnyTreeWalker position, and then
 * either marks the rule collapsable or sets an indent type taken from the builder. addRules
 * registers sixteen rules, each through its own configuration function. Small walker extensions do
 * the matching by checking node or token types, parents and siblings.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session

import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndenterRulesSet
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.indentingRules
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentingRulesBuilder
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.AnyTreeWalker as TreeWalker
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.firstLeaf
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.next
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsDeclarationNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsKopsNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsStatementNode

/**
 * The lazy delegate runs the builder only on the first read. Later reads reuse the same rule set,
 * and the default synchronized lazy builds it once even with concurrent first reads.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
val CsIndentingNaiveRulesSet: IndenterRulesSet by lazy {
  indentingRules {
    addRules(this)
  }
}

/**
 * Inside each rule lambda `this` is the RuleBuilder, so the outer builder is passed explicitly to
 * every function that needs its indent-type values (reset, cancel, absoluteZero, saveRelative,
 * leaveAsIs, skip).
 */
private fun addRules(builder: IndentingRulesBuilder) {
  builder.rule("lambda") {
    lambdaRule(this)
  }

  builder.rule("new-expr-header") {
    newExprRule(this)
  }

  builder.rule("inner-block") {
    innerBlockRule(this)
  }

  builder.rule("outer-block-in-new-expr") {
    outerBlockInNewExprRule(builder, this)
  }

  builder.rule("outer-block-in-element") {
    outerBlockInElementRule(builder, this)
  }
  builder.rule("attribute") {
    attributeRule(this)
  }

  builder.rule("cancel-after-attribute") {
    cancelAfterAttributeRule(builder, this)
  }

  builder.rule("inner-sq-list") {
    innerSqListRule(this)
  }

  builder.rule("preprocessor-directives") {
    preprocessorRule(builder, this)
  }

  builder.rule("multiline-comment") {
    multilineCommentRule(builder, this)
  }

  builder.rule("verbatim-string") {
    verbatimStringRule(builder, this)
  }

  builder.rule("raw-string-literal") {
    rawStringRule(builder, this)
  }

  builder.rule("cancel-nonfirst-kops-keyword") {
    cancelNonFirstKopsRule(builder, this)
  }

  builder.rule("do-not-indent-statementList") {
    doNotIndentStatementListRule(builder, this)
  }

  builder.rule("do-not-indent-namespace-file-scope-declaration") {
    doNotIndentNamespaceRule(builder, this)
  }

  builder.rule("in-statement") {
    inStatementRule(this)
  }

}

/**
 * No indentType is set here, so the rule relies on the builder's default indent type and only adds
 * the collapsable flag. The range starts at the lambda node and closes after whatever
 * endOfTheCsNode yields.
 */
private fun lambdaRule(rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsAt {
    this.isLambdaStart()
  }
  rule.endsAfter {
    this.lambdaEnd()
  }
  rule.collapsable = true
}

/**
 * Equality on `type` means only this exact node type matches, not related node types.
 */
private fun TreeWalker.isLambdaStart() = this.type == CsNode.LAMBDA_EXPRESSION
private fun TreeWalker.lambdaEnd() = this.endOfTheCsNode()

private fun newExprRule(rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsAt {
    this.isNewExprStart()
  }
  rule.endsAfter {
    this.newExprEnd()
  }
  rule.collapsable = true
}

private fun TreeWalker.isNewExprStart() = this.type == CsNode.NEW_EXPRESSION
private fun TreeWalker.newExprEnd() = this.endOfTheCsNode()

/**
 * The range starts at the opening brace itself but ends before the matched closing brace, so `{`
 * falls inside the range and `}` does not.
 */
private fun innerBlockRule(rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsAt {
    this.isLeftBraceStart()
  }
  rule.endsBefore {
    this.lastRightBraceBefore()
  }
  rule.collapsable = true
}

private fun TreeWalker.isLeftBraceStart() = this.type == CSharpTokenType.LBRACE
private fun TreeWalker.lastRightBraceBefore() = this.lastSiblingCsToken(CSharpTokenType.RBRACE)

/**
 * Uses startsBeforeToken and endsAfter, so the range encloses both braces. This contrasts with
 * inner-block, which matches the same `{` token.
 */
private fun outerBlockInNewExprRule(builder: IndentingRulesBuilder, rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsBeforeToken {
    this.isBraceOfNewExpr()
  }
  rule.endsAfter {
    this.rightBraceEndAfter()
  }
  rule.indentType = builder.reset
}

/**
 * With no parent or grandparent the safe calls yield null, null == NEW_EXPRESSION is false, and a
 * brace at the top of the tree never matches.
 */
private fun TreeWalker.isBraceOfNewExpr() = this.type == CSharpTokenType.LBRACE && (this.parent()?.parent()?.type == CsNode.NEW_EXPRESSION)
private fun TreeWalker.rightBraceEndAfter() = this.lastSiblingCsToken(CSharpTokenType.RBRACE)

private fun outerBlockInElementRule(builder: IndentingRulesBuilder, rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsBeforeToken{
    this.isLeftBraceOutsideBlockList()
  }
  rule.endsAfter {
    this.rightBraceEndAfterList()
  }
  rule.indentType = builder.cancel
}

/**
 * Here the null case goes the other way: with no grandparent, null != BLOCK_LIST is true, so such
 * a brace counts as outside a block list. A new-expression brace also passes this test, because
 * NEW_EXPRESSION is not BLOCK_LIST.
 */
private fun TreeWalker.isLeftBraceOutsideBlockList() =  this.type == CSharpTokenType.LBRACE && (this.parent()?.parent()?.type != CsNode.BLOCK_LIST)
private fun TreeWalker.rightBraceEndAfterList() = this.lastSiblingCsToken(CSharpTokenType.RBRACE)

/**
 * No indent type or collapsable flag is set, so this rule takes the builder defaults. It ends
 * before the result of lastCsToken(RBRACKET).
 */
private fun attributeRule(rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsAt {
    this.isAttributeStart()
  }
  rule.endsBefore {
    this.lastRightBracketBefore()
  }
}

private fun TreeWalker.isAttributeStart() = this.type == CsNode.ATTRIBUTE_DECLARATION
private fun TreeWalker.lastRightBracketBefore() = this.lastCsToken(CSharpTokenType.RBRACKET)

private fun cancelAfterAttributeRule(builder: IndentingRulesBuilder, rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsBeforeToken {
    this.isAfterAttribute()
  }
  rule.endsAfter {
    this.firstLeaf()
  }
  // The line after a declaration's attribute starts at the declaration's own indent, not as a
  // continuation of it.
  rule.indentType = builder.cancel
}

/**
 * `is` accepts any CsDeclarationNode subtype. With `[A]` `[B]` `void M()` on three lines, both
 * `[B]` and the element after it match, because each follows an attribute sibling. The range ends
 * after firstLeaf(), so it covers only that first leaf.
 */
private fun TreeWalker.isAfterAttribute() = this.parent()?.type is CsDeclarationNode &&
                                            this.prevNonWhiteSpaceSibling()?.type == CsNode.ATTRIBUTE_DECLARATION

/**
 * Has the same shape as the attribute rule but starts at a BRACKET_LIST node; again no indent type
 * is set.
 */
private fun innerSqListRule(rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsAt {
    this.isBracketListStart()
  }
  rule.endsBefore {
    this.lastRightBracketBeforeEnd()
  }
}

private fun TreeWalker.isBracketListStart() = this.type == CsNode.BRACKET_LIST
private fun TreeWalker.lastRightBracketBeforeEnd() = this.lastCsToken(CSharpTokenType.RBRACKET)

/**
 * The range opens just before the directive's '#' and uses absoluteZero. The end comes from
 * next(), as it does in the comment, verbatim, raw-string and kops rules.
 */
private fun preprocessorRule(builder: IndentingRulesBuilder, rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsBeforeToken {
    this.isPreprocessorStart()
  }
  rule.endsBefore{
    this.nextAfterPreprocessor()
  }
  rule.indentType = builder.absoluteZero
}

// '#' of a general preprocessor directive, except the one that starts #endregion
private fun TreeWalker.isPreprocessorStart() = this.type == CSharpTokenType.PP_SHARP &&
                                                this.parent()?.type == CsNode.GENERAL_PREPROCESSOR_DIRECTIVE &&
                                                this.next()?.type != CSharpTokenType.PP_END_REGION
private fun TreeWalker.nextAfterPreprocessor() = this.next()

/**
 * Starts at the comment token itself rather than before it, and uses saveRelative.
 */
private fun multilineCommentRule(builder: IndentingRulesBuilder, rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsAt {
    this.isCStyleCommentStart()
  }
  rule.endsBefore{
    this.nextAfterComment()
  }
  rule.indentType = builder.saveRelative
}

private fun TreeWalker.isCStyleCommentStart() = this.type == CSharpTokenType.C_STYLE_COMMENT
private fun TreeWalker.nextAfterComment() = this.next()

private fun verbatimStringRule(builder: IndentingRulesBuilder, rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsAt {
    this.isVerbatimStringStart()
  }
  rule.endsBefore{
    this.nextAfterVerbatim()
  }
  rule.indentType = builder.leaveAsIs
}

/**
 * The safe cast turns a walker type that is not an IElementType into null instead of throwing a
 * ClassCastException.
 */
private fun TreeWalker.isVerbatimStringStart() = CSharpTokenType.VERBATIMS_STRING.contains(this.type as? IElementType)
private fun TreeWalker.nextAfterVerbatim() = this.next()

/**
 * Unlike the verbatim rule, this one opens with startsBeforeToken. Both keep leaveAsIs.
 */
private fun rawStringRule(builder: IndentingRulesBuilder, rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsBeforeToken {
    this.isRawStringStart()
  }
  rule.endsBefore{
    this.nextAfterRawString()
  }
  rule.indentType = builder.leaveAsIs
}

private fun TreeWalker.isRawStringStart() = CSharpTokenType.RAW_STRINGS.contains(this.type as? IElementType)
private fun TreeWalker.nextAfterRawString() = this.next()

/**
 * In `if (a) {} else {}` the `else` keyword sits inside its kops node but is not its first child,
 * so it matches and its line gets the cancel indent type.
 */
private fun cancelNonFirstKopsRule(builder: IndentingRulesBuilder, rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsBeforeToken {
    this.isNonFirstKopsKeyword()
  }
  rule.endsBefore{
    this.nextAfterKops()
  }
  rule.indentType = builder.cancel
}

// else/catch/finally keyword that is not the first child of its kops node
private fun TreeWalker.isNonFirstKopsKeyword() = this.parent()?.type is CsKopsNode &&
                                                 this.parent()?.firstChild() != this &&
                                                 (this.type in setOf(CSharpTokenType.ELSE_KEYWORD, CSharpTokenType.CATCH_KEYWORD, CSharpTokenType.FINALLY_KEYWORD))
private fun TreeWalker.nextAfterKops() = this.next()

/**
 * The skip indent type applies to the whole case statements list, from the node to the end that
 * endOfTheCsNode yields.
 */
private fun doNotIndentStatementListRule(builder: IndentingRulesBuilder, rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsAt {
    this.isCaseStatementsListStart()
  }
  rule.endsAfter{
    this.caseStatementsEndAfter()
  }
  rule.indentType = builder.skip
}

private fun TreeWalker.isCaseStatementsListStart() =  this.type == CsNode.CASE_STATEMENTS_LIST
private fun TreeWalker.caseStatementsEndAfter() = this.endOfTheCsNode()

/**
 * A file-scoped namespace declaration gets skip in the same way, covering the node up to the end
 * that endOfTheCsNode yields.
 */
private fun doNotIndentNamespaceRule(builder: IndentingRulesBuilder, rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsAt {
    this.isNamespaceFileScopeStart()
  }
  rule.endsAfter{
    this.namespaceDeclarationEnd()
  }
  rule.indentType = builder.skip
}

private fun TreeWalker.isNamespaceFileScopeStart() = this.type == CsNode.NAMESPACE_FILE_SCOPE_DECLARATION
private fun TreeWalker.namespaceDeclarationEnd() = this.endOfTheCsNode()

private fun inStatementRule(rule: IndentingRulesBuilder.RuleBuilder) {
  rule.startsAt {
    this.isStatementStart()
  }
  rule.endsAfter{
    this.statementEnd()
  }
  rule.collapsable = true
}

/**
 * `is` accepts every CsStatementNode subtype. BLOCK_LIST is excluded by equality, so block lists
 * never open this collapsable range.
 */
private fun TreeWalker.isStatementStart() =  this.type is CsStatementNode && this.type != CsNode.BLOCK_LIST
private fun TreeWalker.statementEnd() = this.endOfTheCsNode()
