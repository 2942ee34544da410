/*
 * Extension functions on TreeWalker that walk a C# syntax tree and answer questions about it:
 * which nodes are ancestors, siblings or neighbouring leaves, whether an operator is binary or
 * unary, whether a property is an auto-property, and how far a line is indented. Most helpers are
 * loops that step by parent(), prevSibling()/nextSibling() or leafLeft()/leafRight() until a type
 * test matches, and return null or false when the walk runs out. Sibling walks stay inside one
 * parent, while leaf walks cross node boundaries in text order. Operator checks share
 * operatorKind, which reads the enclosing statement and the previous non-whitespace token. The
 * indentation decision in isAfterUndoneStatementThatNeedToBeIndented builds on restOfLineIsEmpty,
 * list closing tokens and the previous non-whitespace leaf.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session

import com.intellij.psi.TokenType
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.TextContent
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.TextContentLine
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.TreeWalker
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.children
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.findFirstChild
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.isToken
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.leafByOffset
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.leafLeft
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.leafRight
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.lastLeaf
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.next
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.skip
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsBlockListNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsDeclarationNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsLineStatementNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsListNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsPreprocessorDirectiveNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsStatementNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsTypeDeclarationNode

/**
 * Only space and tab count as indentation in indentOfLine; any other character, including other
 * Unicode spaces, ends the indent.
 */
private val WHITESPACES = arrayOf(' ', '\t')

/**
 * Returns the walker from lastLeaf(), but null when that leaf is the UNEXPECTED_END_OF_NODE
 * marker, so callers can tell an unfinished node from a closed one.
 */
fun TreeWalker<*>.endOfTheCsNode(): TreeWalker<*>? {
    val last = lastLeaf()
    if (last?.type == CsNode.UNEXPECTED_END_OF_NODE) {
        return null
    }
    return last
}

/**
 * Assignment and binary operator tokens are always binary. MINUS, PLUS and ASTERISK can also be
 * prefix operators (-x, +x, *p), so operatorKind decides them. A type that is not an IElementType
 * becomes null through the safe cast and ends in false.
 */
fun TreeWalker<*>.isCsBinaryOperator(): Boolean {
    return this.type.let { it as? IElementType }.let {
        when {
            it in CSharpTokenType.ASSIGN_BINARY_OPERATORS || it in CSharpTokenType.BINARY_OPERATORS -> true
            it == CSharpTokenType.MINUS || it == CSharpTokenType.PLUS || it == CSharpTokenType.ASTERISK -> operatorKind() == opType.Binary
            else -> false
        }
    }
}

/**
 * EXCL is always unary. ++ and -- count only when the caller's nextToken is an IDENTIFIER, which
 * is the prefix form: in `++i` the next token is i, while in `i++;` it is the semicolon, giving
 * false.
 */
fun TreeWalker<*>.isCsUnaryOperator(nextToken: TreeWalker<*>): Boolean {
    return this.type.let { it as? IElementType }.let {
        when {
            it == CSharpTokenType.EXCL -> true
            it == CSharpTokenType.MINUS || it == CSharpTokenType.PLUS || it == CSharpTokenType.ASTERISK -> operatorKind() == opType.PrefixUnary
            it == CSharpTokenType.PLUSPLUS || it == CSharpTokenType.MINUSMINUS -> nextToken.type == CSharpTokenType.IDENTIFIER
            else -> false
        }
    }
}

/**
 * Decides whether an ambiguous -, + or * is prefix or binary. An operator that starts its
 * enclosing statement is prefix, as in `-x;`. Otherwise the previous non-whitespace token decides:
 * after punctuation, an open paren or another operator an operand is expected, so prefix; after an
 * identifier, `)`, literal or string an operand has just ended, so binary. Example: in `a - b` the
 * previous token is the identifier a, giving Binary; in `(-b)` it is LPARENTH, giving PrefixUnary.
 */
private fun TreeWalker<*>.operatorKind(): opType {
    val parent = parent()
    if (parent?.type is CsStatementNode && parent.startOffset == startOffset) {
        return opType.PrefixUnary
    }

    // With no previous token the type is null, no branch matches, and the result is Unknown, which
    // neither isCsBinaryOperator nor isCsUnaryOperator accepts.
    return prevNonWhiteSpaceCsToken()?.type.let { it as? IElementType }.let {
        when {
            it == CSharpTokenType.LPARENTH -> opType.PrefixUnary
            it == CSharpTokenType.MINUS -> opType.PrefixUnary
            it == CSharpTokenType.PLUS -> opType.PrefixUnary
            it == CSharpTokenType.ASTERISK -> opType.PrefixUnary
            it == CSharpTokenType.COLON -> opType.PrefixUnary
            it == CSharpTokenType.SEMICOLON -> opType.PrefixUnary
            it == CSharpTokenType.COMMA -> opType.PrefixUnary
            it in CSharpTokenType.ASSIGN_BINARY_OPERATORS -> opType.PrefixUnary
            it in CSharpTokenType.BINARY_OPERATORS -> opType.PrefixUnary
            it == CSharpTokenType.IDENTIFIER -> opType.Binary
            it == CSharpTokenType.RPARENTH -> opType.Binary
            it in CSharpTokenType.SIMPLE_LITERALS -> opType.Binary
            it in CSharpTokenType.STRINGS -> opType.Binary
            else -> opType.Unknown
        }
    }
}

/**
 * Searches the parent's children, so the receiver itself is one of the candidates; a null receiver
 * or a root node gives null.
 */
fun TreeWalker<*>?.lastSiblingCsToken(type: IElementType): TreeWalker<*>? {
    return this?.parent()?.lastCsToken(type)
}

/**
 * Returns the last direct child whose type equals the given one; grandchildren are not searched.
 * For children [LPARENTH, x, RPARENTH] and type RPARENTH the first child looked at already
 * matches.
 */
fun TreeWalker<*>?.lastCsToken(type: IElementType): TreeWalker<*>? {
    if (this == null) {
        return null
    }
    var walker = this.lastChild()
    // The scan walks children from the last one backwards. A missing match returns null.
    while (walker != null && walker.type != type) {
        // If we encounter that error node, abort the search
        if (walker.type == CsNode.UNEXPECTED_END_OF_NODE) {
            return null
        }
        // Without a previous sibling, the search ends with no match
        val prevSibling = walker.prevSibling()
        // Assigning before the null check means the loop leaves with walker set to null, and that
        // null is the result when no child matched.
        walker = prevSibling
        if (prevSibling == null) {
            break
        }
    }
    return walker
}

private fun TreeWalker<*>.isStatementNode(): Boolean {
    return type is CsStatementNode
}

/**
 * The four list-like node kinds: parenthesised, block, bracketed and generic argument lists.
 * isAutoPropertyAccessor uses this to reject accessors that carry a body or parameter list.
 */
fun TreeWalker<*>.isCsList(): Boolean {
    return when (type) {
        CsNode.PARENT_LIST, CsNode.BLOCK_LIST, CsNode.BRACKET_LIST, CsNode.GENERIC_TYPE_ARG_LIST_ROLE -> true
        else -> false
    }
}

/**
 * Walks leaves to the left, skipping WHITE_SPACE, and is true at the start of the document or at a
 * leaf whose text is exactly "\n". It compares text, whereas lineStartsFromThisNode compares the
 * NEW_LINE type.
 */
fun TreeWalker<*>.startsFromNewLine(): Boolean {
    // Check the part of the line to the left of this token
    var current = this.leafLeft()
    while (true) {
        current ?: return true
        if (current.text.toString() == "\n") {
            return true
        }
        if (current.type == TokenType.WHITE_SPACE) {
            current = current.leafLeft()
        } else {
            return false
        }
    }
}

/**
 * Renders the subtree as an outline with one node per line and four spaces per depth level. A node
 * with two children gives "Type\n    Child1\n    Child2\n". With the defaults, whitespace leaves
 * are left out.
 */
fun TreeWalker<*>.toTreeText(ignoreSpaces: Boolean = true, showId: Boolean = false, showTokenText: Boolean = false, verbose: Boolean = false): String {
    val sb = StringBuilder()
    appendTreeText(ignoreSpaces, verbose, showId, showTokenText, sb, 0, this)
    return sb.toString()
}

/**
 * Pre-order recursion in which index is the current depth; each call writes its own line before
 * recursing into its children with index + 1.
 */
private fun appendTreeText(
    ignoreSpaces: Boolean,
    verbose: Boolean,
    showId: Boolean,
    showTokenText: Boolean,
    sb: StringBuilder,
    index: Int,
    covWalker: TreeWalker<*>
) {
    if (ignoreSpaces && covWalker.type == TokenType.WHITE_SPACE) {
        return
    }
    (0 until index).forEach {
        sb.append("    ")
    }
    // Error elements also print their text in parentheses so the malformed input is visible in the
    // outline.
    if (covWalker.type == TokenType.ERROR_ELEMENT) {
        sb.append("${covWalker.type}(${covWalker.text})")
    } else {
        sb.append(covWalker.type)
    }
    // For statement nodes in verbose mode the statement text is appended with its newlines
    // removed, directly after the type and without a separator.
    if (verbose && covWalker.isStatementNode()) {
        sb.append(covWalker.text.replace("\n".toRegex(), ""))
    }
    // The else-if means an identifier gets its quoted text at most once, even when both showId and
    // showTokenText are set.
    if (showId && covWalker.type == CSharpTokenType.IDENTIFIER) {
        sb.append(" '" + covWalker.text + "'")
    } else if (covWalker.isToken() && showTokenText) {
        sb.append(" '" + covWalker.text + "'")
    }
    sb.append('\n')
    covWalker.children().forEach { child ->
        appendTreeText(ignoreSpaces, verbose, showId, showTokenText, sb, index + 1, child)
    }
}

/**
 * Returns the CsDeclarationNode type of the nearest declaration ancestor, not its walker; the
 * receiver itself is never checked. findAncestorDeclaration returns the walker instead.
 */
fun TreeWalker<*>.parentDeclarationType(): CsDeclarationNode? {
    var walker: TreeWalker<*> = this
    while (true) {
        walker = walker.parent() ?: return null
        (walker.type as? CsDeclarationNode)?.let { return it }
    }
}

/**
 * Moves an offset to the start of the leaf that leafByOffset finds for it. Without such a leaf, an
 * offset equal to the end of a non-empty node is kept and anything else becomes startOffset. For a
 * node spanning 10 to 20, offset 20 stays 20 and offset 25 becomes 10.
 */
fun TreeWalker<*>.getNoLessThanFirstOffset(offset: Long): Long {
    return leafByOffset(offset)?.startOffset ?: run {
        if (endOffset == offset && offset > startOffset) {
            offset
        } else {
            startOffset
        }
    }
}

/**
 * Returns the leading run of spaces and tabs. For "\t  foo" this is "\t  " with length 3; a line
 * made only of spaces and tabs returns all of it, and empty content returns an empty sequence.
 */
fun TextContentLine.indentOfLine(): CharSequence {
    var firstNonWhitespace = 0
    while (firstNonWhitespace <content.length) {
        if (content[firstNonWhitespace] !in WHITESPACES) {
            break
        }
        firstNonWhitespace++
    }
    return content.subSequence(0, firstNonWhitespace)
}

/**
 * Counts characters, not columns: a tab counts as 1 whatever its display width.
 */
fun TextContentLine.indentCountOfLine(): Long {
    return indentOfLine().length.toLong()
}

/**
 * Moves an offset to one less than the endOffset of the leaf found for it; for a leaf spanning 5
 * to 9, offset 7 gives 8. An offset equal to this node's endOffset is kept. Otherwise the walk
 * follows next() to the last node and returns its endOffset.
 */
fun TreeWalker<*>.getNoMoreThanLastOffset(offset: Long): Long {
    return leafByOffset(offset)?.endOffset?.minus(1) ?: if (endOffset == offset) {
        offset
    } else {
        var c = this
        // next() is called twice per step; the `!!` relies on the second call returning the same
        // non-null node as the first.
        while(c.next() != null) {
            c = c.next()!!
        }
        c.endOffset
    }
}

/**
 * True when target is this node or one of its ancestors, and false for a null target. The loop
 * ends when target is matched or when parent() runs out.
 */
private fun TreeWalker<*>.isSelfOrAncestor(target: TreeWalker<*>?): Boolean {
    var c: TreeWalker<*>? = this
    while (target != null) {
        if (c == target) return true
        if (c?.parent() == null) return false
        c = c.parent()
    }
    return false
}

/**
 * Follows last children down to the deepest rightmost descendant. A node without children returns
 * itself, so the result is never null in practice.
 */
fun TreeWalker<*>.lastNode(): TreeWalker<*>? {
    var walker: TreeWalker<*> = this
    while (true) {
        walker = walker.lastChild() ?: return walker
    }
}

/**
 * Nearest ancestor whose type is a CsListNode; the receiver itself is not considered, and a node
 * with no list above it gives null.
 */
fun TreeWalker<*>.parentList(): TreeWalker<*>? {
    var walker = parent()
    while (walker != null) {
        if (walker.type is CsListNode) {
            return walker
        }
        walker = walker.parent()
    }

    return null
}

/**
 * Climbs parent() to the top; the receiver is returned when it is already the root, so the result
 * is never null.
 */
fun TreeWalker<*>.root(): TreeWalker<*>? {
    var walker: TreeWalker<*> = this
    while (true) {
        walker = walker.parent() ?: return walker
    }
}

/**
 * Reified so `is T` is checked at run time against the node type. The receiver is excluded:
 * ancestorOfType<CsStatementNode>() called on a statement finds the enclosing statement, not
 * itself.
 */
inline fun <reified T> TreeWalker<*>.ancestorOfType(): TreeWalker<*>? {
    var walker = parent()
    while (walker != null) {
        if (walker.type is T) {
            return walker
        }
        walker = walker.parent()
    }

    return null
}

/**
 * Fallback chain: the leaf at the offset, then the leaf one character earlier (useful when the
 * offset is just past the last character), then the deepest last node.
 */
fun TreeWalker<*>.someLeafByOffset(offset: Long): TreeWalker<*>? {
    return leafByOffset(offset) ?: leafByOffset(offset - 1) ?: lastNode()
}

/**
 * Start offset of the nearest NEW_LINE at or before this node, or 0 on the first line, where no
 * newline exists to the left.
 */
private fun TreeWalker<*>.lineStartOffset(): Long {
    return (leftNewLineOrNull())?.startOffset ?: 0
}

/**
 * The receiver counts when it is itself a NEW_LINE; otherwise leaves are stepped leftwards, and
 * null comes back at the start of the document.
 */
private fun TreeWalker<*>.leftNewLineOrNull(): TreeWalker<*>? {
    var newLine: TreeWalker<*> = this

    do {
        if (newLine.type == CSharpTokenType.NEW_LINE) {
            break
        }

        newLine = newLine.leafLeft() ?: return null
    } while (true)

    return newLine
}

/**
 * Subtracts the newline's start plus one for the newline character, giving the column within the
 * line. With a newline at 10 and the token at 15 the result is 4.
 */
fun TreeWalker<*>.offsetFromBeginningOfLine(): Long {
    return this.startOffset - this.lineStartOffset() - 1
}

/**
 * Tests just NEW_LINE and WHITE_SPACE, while isCsWs uses the whole WHITESPACES token set.
 */
fun TreeWalker<*>.isCsWhiteSpace(): Boolean {
    return type == CSharpTokenType.NEW_LINE || type == TokenType.WHITE_SPACE
}

/**
 * Indentation, in characters, of the text line that contains this node's start offset.
 */
fun TreeWalker<*>.getIndent(text: TextContent): Long {
    val line = text.lineAtCharOffset(startOffset)
    return line.indentCountOfLine()
}

/**
 * Length of the WHITE_SPACE leaf directly to the left, or 0 when there is no left leaf or it is
 * something else, such as a NEW_LINE at the start of a line.
 */
fun TreeWalker<*>.indentRightBefore(): Long {
    val sibling = leafLeft() ?: return 0

    return if (sibling.type == TokenType.WHITE_SPACE) {
        sibling.text.length.toLong()
    } else {
        0
    }
}

/**
 * Overload of nextSibling() that skips following siblings until the predicate matches, and returns
 * null when none does.
 */
private fun TreeWalker<*>.nextSibling(predicate: (TreeWalker<*>) -> Boolean): TreeWalker<*>? {
    var nextSibling = this.nextSibling()
    while (nextSibling != null && !predicate(nextSibling)) {
        nextSibling = nextSibling.nextSibling()
    }
    return nextSibling
}

fun TreeWalker<*>.prevSibling(predicate: (TreeWalker<*>) -> Boolean): TreeWalker<*>? {
    var prevSibling = this.prevSibling()
    while (prevSibling != null && !predicate(prevSibling)) {
        prevSibling = prevSibling.prevSibling()
    }
    return prevSibling
}

/**
 * Scans leaves to the right across node boundaries until one has exactly nodeType. Any is accepted
 * because the types compared can be element types or node types.
 */
fun TreeWalker<*>.firstRightLeafOrNull(nodeType: Any): TreeWalker<*>? {
    var next = leafRight()
    while (next != null) {
        if (next.type == nodeType) {
            return next
        }
        next = next.leafRight()
    }

    return null
}

/**
 * Skips leaves in the WHITESPACES set. A leaf whose type is not an IElementType stops the skip and
 * is returned.
 */
fun TreeWalker<*>.nextNonWhiteSpace(): TreeWalker<*>? {
    var next = leafRight()

    while (next != null && (next.type is IElementType && CSharpTokenType.WHITESPACES.contains(next.type as IElementType))) {
        next = next.leafRight()
    }

    return next
}

/**
 * Skips token siblings and preprocessor directives to reach the previous composite sibling;
 * isAfterUndoneStatementThatNeedToBeIndented uses it to see whether a CASE_ARM is preceded by a
 * block list.
 */
fun TreeWalker<*>.prevNonTokenNonPPSibling(): TreeWalker<*>? {
    var previousSiblingNonToken = this.prevSibling()
    while (previousSiblingNonToken != null &&
        (previousSiblingNonToken.isToken() ||
            previousSiblingNonToken.type is CsPreprocessorDirectiveNode)
    ) {
        previousSiblingNonToken = previousSiblingNonToken.prevSibling()
    }

    return previousSiblingNonToken
}

/**
 * Same skipping as prevNonWhiteSpace, but over siblings, so the result always shares this node's
 * parent.
 */
fun TreeWalker<*>.prevNonWhiteSpaceSibling(): TreeWalker<*>? {
    var prevSibling = this.prevSibling()
    while (prevSibling != null
        && (prevSibling.type is IElementType && CSharpTokenType.WHITESPACES.contains(prevSibling.type as IElementType))
    ) {
        prevSibling = prevSibling.prevSibling()
    }
    return prevSibling
}

private fun TreeWalker<*>.nextSiblingSkipping(except: TokenSet): TreeWalker<*>? {
    var nextToken = this.nextSibling()
    while (nextToken != null
        && (nextToken.type is IElementType && except.contains(nextToken.type as IElementType))
    ) {
        nextToken = nextToken.nextSibling()
    }
    return nextToken
}

/**
 * Leaf-level walk to the right that passes over every type in except and stops at the first leaf
 * outside it.
 */
fun TreeWalker<*>.nextLeafExcept(except: TokenSet): TreeWalker<*>? {
    var nextToken = this.leafRight()
    while (nextToken != null
        && (nextToken.type is IElementType && except.contains(nextToken.type as IElementType))
    ) {
        nextToken = nextToken.leafRight()
    }
    return nextToken
}

/**
 * Leaf-level walk to the left with the same rule; prevNonWhiteSpace calls it with the WHITESPACES
 * set.
 */
fun TreeWalker<*>.prevLeafExcept(except: TokenSet): TreeWalker<*>? {
    var prevToken = this.leafLeft()
    while (prevToken != null
        && (prevToken.type is IElementType && except.contains(prevToken.type as IElementType))
    ) {
        prevToken = prevToken.leafLeft()
    }
    return prevToken
}

/**
 * Gives the same result as prevNonWhiteSpace(), as both skip the WHITESPACES set leftwards over
 * leaves.
 */
fun TreeWalker<*>.leftNonWhiteSpaceLeaf(): TreeWalker<*>? {
    var prevToken = this.leafLeft()
    while (prevToken != null
        && (prevToken.type is IElementType && CSharpTokenType.WHITESPACES.contains(prevToken.type as IElementType))
    ) {
        prevToken = prevToken.leafLeft()
    }
    return prevToken
}

fun TreeWalker<*>.prevNonWhiteSpace(): TreeWalker<*>? {
    return this.prevLeafExcept(CSharpTokenType.WHITESPACES)
}

/**
 * Lets the caller choose which token types count as whitespace.
 */
fun TreeWalker<*>.prevNonWhiteSpace(whiteSpaces: TokenSet): TreeWalker<*>? {
    return this.prevLeafExcept(whiteSpaces)
}

/**
 * Only applies when this node starts a line, meaning only WHITE_SPACE lies between it and a
 * NEW_LINE; otherwise null. It then returns the last non-whitespace leaf of the line above. For
 * "foo;\n  bar", starting at bar the spaces are skipped, the newline is found, and `;` is
 * returned.
 */
fun TreeWalker<*>.prevNonWhiteSpaceInPreviousLine(): TreeWalker<*>? {
    var current: TreeWalker<*> = this

    while (true) {
        val prevToken = current.leafLeft() ?: return null

        current = prevToken

        if (prevToken.type == TokenType.WHITE_SPACE) {
            continue
        } else if (prevToken.type == CSharpTokenType.NEW_LINE) {
            return prevToken.prevNonWhiteSpaceBeforeNewLine()
        }

        return null
    }
}

/**
 * Recursive step used after a newline: WHITE_SPACE is skipped, and a second NEW_LINE means the
 * line above is blank, which gives null.
 */
private fun TreeWalker<*>.prevNonWhiteSpaceBeforeNewLine(): TreeWalker<*>? {
    val prevToken = this.leafLeft() ?: return null

    return if (prevToken.type == CSharpTokenType.NEW_LINE) {
        null
    } else if (prevToken.type == TokenType.WHITE_SPACE) {
        prevToken.prevNonWhiteSpaceBeforeNewLine()
    } else {
        prevToken
    }
}

/**
 * Only WHITE_SPACE is skipped, so a NEW_LINE ends the search with false.
 */
private fun TreeWalker<*>.prevIsTypeSkippingWhitespace(type: IElementType): Boolean {
    val prevToken = this.leafLeft() ?: return false

    return if (prevToken.type == type) {
        true
    } else if (prevToken.type == TokenType.WHITE_SPACE) {
        prevToken.prevIsTypeSkippingWhitespace(type)
    } else {
        false
    }
}

/**
 * Skips both WHITE_SPACE and NEW_LINE, so the match may lie on an earlier line; a comment or any
 * other leaf stops it with false.
 */
fun TreeWalker<*>.prevNonWhiteSpaceIsOfType(type: IElementType): Boolean {
    var current: TreeWalker<*> = this

    while (true) {
        val prevToken = current.leafLeft() ?: return false

        if (prevToken.type == type) {
            return true
        }

        if (prevToken.type == TokenType.WHITE_SPACE || prevToken.type == CSharpTokenType.NEW_LINE) {
            current = prevToken
            continue;
        }

        return false
    }
}

/**
 * Walks siblings, not leaves, so the match has to share this node's parent. isAutoPropertyAccessor
 * uses it to spot `get =>`.
 */
fun TreeWalker<*>.nextNonWhiteSpaceIsOfType(type: IElementType): Boolean {
    var current: TreeWalker<*> = this

    while (true) {
        val nextToken = current.nextSibling() ?: return false

        if (nextToken.type == type) {
            return true
        }

        if (nextToken.type is IElementType && CSharpTokenType.WHITESPACES.contains(nextToken.type as IElementType)) {
            current = nextToken
            continue;
        }

        return false
    }
}

private fun TreeWalker<*>.prevLeafSkippingSet(set: TokenSet): TreeWalker<*>? {
    var prevToken = this.leafLeft()
    while (prevToken != null
        && (prevToken.type is IElementType && set.contains(prevToken.type as IElementType))
    ) {
        prevToken = prevToken.leafLeft()
    }
    return prevToken
}

private fun TreeWalker<*>.prevLeafSkippingType(type: IElementType): TreeWalker<*>? {
    var prevToken = this.leafLeft()
    while (prevToken != null
        && prevToken.type == type
    ) {
        prevToken = prevToken.leafLeft()
    }
    return prevToken
}

/**
 * Accessor names are IDENTIFIER tokens matched by text, so `get`, `set` and `init` count only as
 * identifiers with exactly that text.
 */
private fun TreeWalker<*>.isAccessorKeyword(): Boolean {
    return type == CSharpTokenType.IDENTIFIER &&
        (text.contentEquals("get") || text.contentEquals("set") || text.contentEquals("init"))
}

/**
 * `get;` passes every check. `get { return x; }` fails on the list check, and `get => x;` fails on
 * the arrow check.
 */
fun TreeWalker<*>.isAutoPropertyAccessor(): Boolean {
    // This node is `PropertyGetter` or `PropertySetter`
    if (type !is CsLineStatementNode) return false

    // The first child has to be `get`, `set` or `init`
    (firstChild() ?: return false).takeIf { it.isAccessorKeyword() } ?: return false

    // An auto accessor contains no lists (no body, parameters or brackets)
    if (children().any { it.isCsList() }) return false

    // An expression-bodied accessor is not an auto accessor; it has to end with `;`
    if (firstChild()?.nextNonWhiteSpaceIsOfType(CSharpTokenType.LAMBDA_ARROW) == true) return false
    if (lastChild()?.type != CSharpTokenType.SEMICOLON) return false

    // Otherwise, we achieved everything!
    return true
}

fun TreeWalker<*>.isAutoProperty(): Boolean {
    // This node is `PropertyBlock`
    if (type !is CsBlockListNode) return false

    // All statement children are auto-property accessors
    val statements = children().filter { it.isStatementNode() }
    // all() is true for an empty sequence, so it is the count check after it that rejects a block
    // with no accessors. Braces and other non-statement children are ignored.
    if (!statements.all { it.isAutoPropertyAccessor() }) return false

    // There is at least one accessor
    if (statements.count() <= 0) return false

    // Otherwise, we achieved everything!
    return true
}

/**
 * Same leftward scan as startsFromNewLine, but it recognises the newline by its NEW_LINE type
 * instead of its text.
 */
fun TreeWalker<*>.lineStartsFromThisNode(): Boolean {
    // Only whitespace may stand between the previous new line and this node
    var current = this.leafLeft()
    while (true) {
        current ?: return true
        if (current.type == CSharpTokenType.NEW_LINE) {
            return true
        }
        if (current.type == TokenType.WHITE_SPACE) {
            current = current.leafLeft()
        } else {
            return false
        }
    }
}

/**
 * Climbs from this node until it reaches a node that starts its line, so the result covers at
 * least the first line of the code it contains; it throws if parent() runs out first.
 */
fun TreeWalker<*>.expandToAtLeastWholeLine(): TreeWalker<*> {
    var current = this
    while (true) {
        if (current.lineStartsFromThisNode()) {
            return current
        }

        current = current.parent() ?: throw Exception("Ohno!")
    }
}

/**
 * True for a NEW_LINE itself, or when only WHITE_SPACE leaves lie between this node and the next
 * NEW_LINE or the end of the document. A trailing comment counts as content.
 */
fun TreeWalker<*>.restOfLineIsEmpty(): Boolean {
    if (this.type == CSharpTokenType.NEW_LINE) {
        return true
    }

    return !hasContentToRight()
}

/**
 * Recursion over the right-hand leaves; any leaf that is neither WHITE_SPACE nor NEW_LINE means
 * there is content.
 */
private fun TreeWalker<*>.hasContentToRight(): Boolean {
    val leafRight = this.leafRight() ?: return false
    return when (leafRight.type) {
        TokenType.WHITE_SPACE -> leafRight.hasContentToRight()
        CSharpTokenType.NEW_LINE -> false
        else -> true
    }
}

/**
 * Returns the first leaf to the right for which isToken() holds, stepping over non-token leaves,
 * or null at the end of the document.
 */
private fun TreeWalker<*>.rightmostToken(): TreeWalker<*>? {
    var rightmostChild = this
    while (true) {
        val r = rightmostChild.leafRight() ?: return null
        if (r.isToken()) {
            return r
        }

        rightmostChild = r
    }
}

/**
 * Adjacent nodes are on the same line at once. Otherwise the walk goes from the token after first
 * through next() until it reaches second, and any NEW_LINE on the way means different lines. It
 * throws when the walk runs out before reaching second.
 */
fun areOnSameLine(first: TreeWalker<*>, second: TreeWalker<*>): Boolean {
    if (first.endOffset == second.startOffset) {
        return true
    }

    var frontier = first.rightmostToken() ?: throw Exception("areOnSameLine error")
    while (frontier != second) {
        if (frontier.type == CSharpTokenType.NEW_LINE) {
            return false
        }
        frontier = frontier.next() ?: throw Exception("areOnSameLine error")
    }

    return true
}

/**
 * Returns the first following sibling outside the WHITESPACES set; nextNonWhiteSpaceSibling below
 * does the same.
 */
fun TreeWalker<*>.nextSiblingNonWhiteSpace(): TreeWalker<*>? {
    var nextNode = this.nextSibling()

    while (nextNode != null && (nextNode.type is IElementType && CSharpTokenType.WHITESPACES.contains(nextNode.type as IElementType))) {
        nextNode = nextNode.nextSibling()
    }

    return nextNode
}

fun TreeWalker<*>.nextNonWhiteSpaceSibling(): TreeWalker<*>? {
    var nextNode = this.nextSibling()

    while (nextNode != null && (nextNode.type is IElementType && CSharpTokenType.WHITESPACES.contains(nextNode.type as IElementType))) {
        nextNode = nextNode.nextSibling()
    }

    return nextNode
}

/**
 * Steps left over leaves until one satisfies isToken(), or null at the start.
 */
fun TreeWalker<*>.prevToken(): TreeWalker<*>? {
    var prevToken = this.leafLeft()
    while (prevToken != null
        && (!prevToken.isToken())
    ) {
        prevToken = prevToken.leafLeft()
    }
    return prevToken
}

/**
 * Previous token that is not in the WHITESPACES set; operatorKind uses it to look at what precedes
 * an operator.
 */
fun TreeWalker<*>.prevNonWhiteSpaceCsToken(): TreeWalker<*>? {
    var prevToken = this.prevToken()
    while (prevToken != null &&
        (prevToken.type is IElementType && CSharpTokenType.WHITESPACES.contains(prevToken.type as IElementType))
    ) {
        prevToken = prevToken.prevToken()
    }
    return prevToken
}

private fun TreeWalker<*>.prevNonWhiteSpaceToken(): TreeWalker<*>? {
    var prevToken = this.prevToken()
    while (prevToken != null &&
        (prevToken.type is IElementType && CSharpTokenType.WHITESPACES.contains(prevToken.type as IElementType))
    ) {
        prevToken = prevToken.prevToken()
    }
    return prevToken
}

/**
 * A type that is not an IElementType becomes null and so is never in the comment set.
 */
fun TreeWalker<*>.isCsComment(): Boolean {
    return type.let { it as? IElementType }.let { it in CSharpTokenType.COMMENTS }
}

fun TreeWalker<*>.isCsWs(): Boolean {
    return type.let { it as? IElementType }.let { it in CSharpTokenType.WHITESPACES }
}

/**
 * Requires a C# token node type, so composite nodes and platform tokens such as
 * TokenType.WHITE_SPACE give false.
 */
private fun TreeWalker<*>.isCsNonWhiteSpaceNode(): Boolean {
    // A C# token that is not whitespace
    return (type is CSharpTokenNodeType) &&
        (!(type is IElementType) || !CSharpTokenType.WHITESPACES.contains(type as IElementType))
}

private fun TreeWalker<*>.nextSiblingOfType(siblingType: Any): TreeWalker<*>? {
    var nextSibling = this.nextSibling()
    while (nextSibling != null && nextSibling.type != siblingType) {
        nextSibling = nextSibling.nextSibling()
    }
    return nextSibling
}

private fun TreeWalker<*>.hasNextSiblingOfType(siblingType: Any): Boolean {
    var nextSibling = this.nextSibling()
    while (nextSibling != null && nextSibling.type != siblingType) {
        nextSibling = nextSibling.nextSibling()
    }
    return (nextSibling != null)
}

private fun TreeWalker<*>.hasPrevSiblingOfType(siblingType: Any): Boolean {
    var prevSibling = this.prevSibling()
    while (prevSibling != null && prevSibling.type != siblingType) {
        prevSibling = prevSibling.prevSibling()
    }
    return (prevSibling != null)
}

// Construct a type set, this is our predefined type
val predefinedTypes = TokenSet.create(
    CSharpTokenType.BOOL_KEYWORD,
    CSharpTokenType.BYTE_KEYWORD,
    CSharpTokenType.SBYTE_KEYWORD,
    CSharpTokenType.INT_KEYWORD,
    CSharpTokenType.UINT_KEYWORD,
    CSharpTokenType.SHORT_KEYWORD,
    CSharpTokenType.USHORT_KEYWORD,
    CSharpTokenType.LONG_KEYWORD,
    CSharpTokenType.ULONG_KEYWORD,
    CSharpTokenType.FLOAT_KEYWORD,
    CSharpTokenType.DOUBLE_KEYWORD,
    CSharpTokenType.DECIMAL_KEYWORD,
    CSharpTokenType.STRING_KEYWORD,
    CSharpTokenType.CHAR_KEYWORD,
    CSharpTokenType.OBJECT_KEYWORD,
    CSharpTokenType.VOID_KEYWORD,
)

private fun TreeWalker<*>.prevNonWhiteSpaceSkippingTwoTypes(type1: Any, type2: Any): TreeWalker<*>? {
    var prevToken = this.leafLeft()
    while (prevToken != null &&
        (prevToken.type == type1 || prevToken.type == type2)
    ) {
        prevToken = prevToken.leafLeft()
    }
    return prevToken
}

private fun TreeWalker<*>.nextNonWhiteSpaceSkippingTwoTypes(type1: Any, type2: Any): TreeWalker<*>? {
    var nextToken = this.leafRight()
    while (nextToken != null &&
        (nextToken.type == type1 || nextToken.type == type2)
    ) {
        nextToken = nextToken.leafRight()
    }
    return nextToken
}

/**
 * Decides whether the position at this node, with nothing after it on its line, continues an
 * unfinished construct that should get extra indentation.
 */
fun TreeWalker<*>.isAfterUndoneStatementThatNeedToBeIndented(): Boolean {
    // we can't do anything useful for 0 offset
    if (startOffset == 0L) return false
    // this is only true when there are no non white space characters to the right
    if (!restOfLineIsEmpty() || isCsNonWhiteSpaceNode()) return false

    // A root has no parent and so cannot be inside anything unfinished.
    val parent = parent() ?: return false

    // A node that sits directly inside a line statement never asks for indentation here.
    if (parent.type is CsLineStatementNode) return false

    when {
        // Following are how we consider should indent after a parentList
        parent.type == CsNode.PARENT_LIST -> {
            // Parentlist for function call
            // check if the current node is in a parameter list
            /* e.g.
            * Foo(
            *    $caret
            * }
            */
            if (parent.lastChild()?.type != CSharpTokenType.RPARENTH) return true
        }
        // A generic argument list is treated as open until its last child is RPARENTH, the same
        // test as for a parenthesised list.
        parent.type == CsNode.GENERIC_TYPE_ARG_LIST_ROLE -> {
            if (parent.lastChild()?.type != CSharpTokenType.RPARENTH) return true
        }
        // A bracket list still missing its `]`, as after `arr[` and a line break, asks for
        // indentation.
        parent.type == CsNode.BRACKET_LIST -> {
            if (parent.lastChild()?.type != CSharpTokenType.RBRACKET) return true
        }
    }


    // Following are how we consider should indent after the previous node
    // We called it `prev` instead of parent as `parent` could be confusing from the perspective of a text editor
    val prev = this.prevNonWhiteSpace() ?: return false

    // We don't want to indent after any of these token
    if (prev.type in setOf(CSharpTokenType.LPARENTH, CSharpTokenType.LBRACE, CSharpTokenType.LBRACKET, CSharpTokenType.RBRACE)) return false

    if (prev.type == CsNode.CASE_ARM) {
        // For situations like:
        /*
        caret
        case Foo:
            DoSomething();
            break;
         */
        if (this.prevNonTokenNonPPSibling()?.type != CsNode.BLOCK_LIST) return true
    }
    // For example, a previous statement `Foo()` whose last child is its argument list is not
    // closed by `;` or `}`, so it asks for indentation; `Foo();` moves on to the checks below.
    if (prev.type is CsDeclarationNode || prev.type is CsStatementNode) {
        // If the end of previous Declaration/Statement is not "eaten"
        val prevLastChild = prev.lastChild()
        if (prevLastChild != null && prevLastChild.type !in setOf(CSharpTokenType.RBRACE, CSharpTokenType.SEMICOLON)) return true
    }

    // If prev has no parent or grandparent, there is no context to judge and the answer is false.
    val prevParent = prev.parent() ?: return false
    val prevPrevParent = prevParent.parent() ?: return false

    if (prev.type == CSharpTokenType.SEMICOLON) {
        if (prevPrevParent.type != CsNode.CASE_STATEMENTS_LIST) {
            // Came to the last ";" (inclusive), check if we are inside
            // its grand parent's parentList, like
            /* for (; i < 10; i++) {
             *    caret
             */
            return false
        }
    }

    // Every other case asks for indentation, including a `;` whose grandparent is a
    // CASE_STATEMENTS_LIST.
    return true
}

/**
 * To calculate the lowest common ancestor of two nodes in a tree, follow these steps:
 *
 *     Find the level of both nodes in the tree by traversing from each node to the root and counting the number of ancestor nodes visited.
 *
 *     Move the longer path up so the paths are of the same length.
 *
 *     Go up the common path until we differ.
 */
fun TreeWalker<*>.lowestCommonAncestor(other: TreeWalker<*>): TreeWalker<*> {
    val d1 = this.depthInTree()
    val d2 = other.depthInTree()

    // ancestorAtLevel does nothing for a negative level, so only the deeper node climbs. With
    // depths 5 and 3, the first node goes up 2 levels and the second stays where it is.
    var ancestor1 = this.ancestorAtLevel(d1 - d2)
    var ancestor2 = other.ancestorAtLevel(d2 - d1)

    while (ancestor1 != ancestor2) {
        // Both walkers climb in step; if the nodes had no shared root, the `!!` would throw once
        // both run past the top.
        ancestor1 = ancestor1.parent()!!
        ancestor2 = ancestor2.parent()!!
    }

    return ancestor1
}

/**
 * Recursive: the root has depth 0 and each parent step adds 1, so the recursion is as deep as the
 * tree.
 */
private fun TreeWalker<*>.depthInTree(): Int {
    val current = this.parent() ?: return 0
    return 1 + current.depthInTree()
}

/**
 * Climbs n parents; n of 0 or less returns the node itself.
 */
private fun TreeWalker<*>.ancestorAtLevel(n: Int): TreeWalker<*> {
    var level = n
    var node = this
    while (level > 0) {
        node = node.parent()!!
        level--
    }
    return node
}

/**
 * Nearest ancestor declaring a type; the receiver is not checked, and null comes back when none
 * exists.
 */
fun TreeWalker<*>.findAncestorTypeDeclaration(): TreeWalker<*>? {
    var ctx = parent()
    while (ctx != null) {
        if (ctx.type is CsTypeDeclarationNode) {
            return ctx
        }
        ctx = ctx.parent()
    }

    return null
}

/**
 * Same walk as findAncestorTypeDeclaration, but it accepts any declaration node.
 */
fun TreeWalker<*>.findAncestorDeclaration(): TreeWalker<*>? {
    var ctx = parent()
    while (ctx != null) {
        if (ctx.type is CsDeclarationNode) {
            return ctx
        }
        ctx = ctx.parent()
    }

    return null
}

/**
 * Returns the DECLARATION_ID_ROLE child, not the identifier, whose direct IDENTIFIER child has
 * exactly the text id. Only direct children of the receiver are searched.
 */
fun TreeWalker<*>.findDeclarationIdentifier(id: String): TreeWalker<*>? {
    return children().firstOrNull { child ->
        child.type == CsNode.DECLARATION_ID_ROLE &&
            child.children().any { it.type == CSharpTokenType.IDENTIFIER && it.text.toString() == id }
    }
}

/**
 * Same search, but any identifier text matches, so the first declaration-id child that holds an
 * identifier wins.
 */
fun TreeWalker<*>.findDeclarationIdentifier(): TreeWalker<*>? {
    return children().firstOrNull { child ->
        child.type == CsNode.DECLARATION_ID_ROLE &&
            child.children().any { it.type == CSharpTokenType.IDENTIFIER }
    }
}

fun TreeWalker<*>.findVariableDefinitionsInKops(): Sequence<TreeWalker<*>>?
{
    // Only the first PARENT_LIST child is used; without one the result is null, and a list with no
    // variable definitions gives an empty lazy sequence.
    val fixedVarsParentList = children().firstOrNull { it.type == CsNode.PARENT_LIST } ?: return null
    return fixedVarsParentList.children().filter { it.type == CsNode.VARIABLE_DEFINITION_STATEMENT }
}

// If a variable is declared, the declaration will be in the preceding sibling as `type-usage` and this sibling as `declaration-id`
fun TreeWalker<*>.getDeclarationTypeOfVariableOrNull(): TreeWalker<*>? {
    if (this.type == CsNode.DECLARATION_ID_ROLE) {
        // Whitespace siblings between the type and the id are skipped; any other node in between
        // makes the result null.
        val prevSibling = prevNonWhiteSpaceSibling()
        if (prevSibling?.type == CsNode.TYPE_USAGE_ROLE) {
            return prevSibling
        }
    }
    return null
}

/**
 * Recursive and excludes the receiver: the predicate is tested on the parent first, then on that
 * parent's ancestors.
 */
fun TreeWalker<*>.hasAncestor(f: (TreeWalker<*>) -> Boolean): Boolean {
    this.parent()?.let {
        if (f(it)) {
            return true
        }

        return it.hasAncestor(f)
    } ?: return false
}

/**
 * Same recursion as hasAncestor, returning the first ancestor that matches, or null.
 */
fun TreeWalker<*>.findAncestor(f: (TreeWalker<*>) -> Boolean): TreeWalker<*>? {
    this.parent()?.let {
        if (f(it)) {
            return it
        }

        return it.findAncestor(f)
    } ?: return null
}

// Returns the nearest ancestor that is a statement, a declarator or a parameter declaration
fun TreeWalker<*>.getParentStatement(): TreeWalker<*>? {
    var parent = this.parent()

    // Five node kinds stop the climb; the receiver itself is not tested, and null comes back when
    // none is found.
    while (parent != null
        && parent.type != CsNode.LINE_STATEMENT
        && parent.type != CsNode.ELEMENT_DECLARATOR
        && parent.type != CsNode.VARIABLE_DEFINITION_STATEMENT
        && parent.type != CsNode.PARAMETER_DECLARATION
        && parent.type != CsNode.CONST_DEFINITION_STATEMENT) {
        parent = parent.parent()
    }

    return parent
}

fun TreeWalker<*>.getArgumentDeclarations(): List<TreeWalker<*>>? {
    // Null when findFirstChild finds no PARENT_LIST; an empty list, for a declaration with `()`,
    // gives an empty result.
    val parameterList = this.findFirstChild(CsNode.PARENT_LIST) ?: return null
    return parameterList.children().filter { it.type == CsNode.PARAMETER_DECLARATION }.toList()
}

/**
 * Compares only the text of the first IDENTIFIER that findFirstChild finds in each type. Types
 * written only with keywords such as int have no IDENTIFIER and give false, and type arguments
 * after the first identifier are not compared.
 */
fun areSameType(typeA: TreeWalker<*>, typeB: TreeWalker<*>): Boolean {
    val identifierA = typeA.findFirstChild { it.type == CSharpTokenType.IDENTIFIER } ?: return false
    val identifierB = typeB.findFirstChild { it.type == CSharpTokenType.IDENTIFIER } ?: return false

    return identifierA.text.toString() == identifierB.text.toString()
}
