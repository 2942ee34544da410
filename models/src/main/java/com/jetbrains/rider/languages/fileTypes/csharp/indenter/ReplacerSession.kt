package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * Calculates new line breaks and spaces within current scope.
 *
 * @param root - "Global" scope
 * @param range - Scope for calculation
 */
class ReplacerSession(
    private val lineBreakRules: LineBreakRulesSet,
    private val spacerRules: SpacerRulesSet,
    private val replacerRules: CustomReplacerRulesSet,
    private val root: TreeWalker<*>,
    private val text: TextContent,
    private val range: LongRange,
    private val logger: ReplacerLogger = ReplacerLogger.noLog,
    private val isNotWhiteSpace: (Any?) -> Boolean
) {

    /**
     * The result of all operations is here
     */
    private val result = mutableListOf<ReplaceOp>()

    /**
     * Returns replacement ops for gaps whose right side starts before range.last; custom rule ops
     * come first, in the order the walk reaches them.
     */
    fun calculate(): List<ReplaceOp> {

        // Get first leaf node by range.first offset
        val rootFirstLeaf = leafByOffset(root, maxOf(range.first, 0L)) ?: return emptyList()

        // We start iterating from this leaf node, each step moves to the next node after the processed one
        // When all new line breaks and spaces are stepping like:
        // Start -------> <---lNode---> <---rNode---> <---nextNode--->
        // Where nextNode - first non-whitespace node after rNode
        // doesNodeStartsWithWs(rNode) == false, e.g. rNode does not start with whitespaces
        // rNode is a node inside current scope [range.first .. range.last)
        // nextNonWsStartNode - first non-whitespace leaf node after rNode

        var rNode: TreeWalker<*> = rootFirstLeaf

        // Do we need to stop processing further?
        while (rNode.startOffset < range.last) {

            // Apply all custom rules (if any)
            // If one of the custom rule has moved processing to the end of current scope - stop
            val adjustedRNode = applyCustomReplacerRules(rNode) ?: return result
            // A custom rule may jump past the scope end; anything from there on belongs to the
            // next scope.
            if (adjustedRNode.startOffset >= range.last) {
                return result
            }

            // Check others rules only if rNode does not start with whitespaces
            // For such ranges the user has done already all the required formatting like:
            //
            // if( true) [
            //
            //           ]
            //
            // And we should do not try to break line outside scope
            if (!adjustedRNode.doesNodeStartsWithWs()) {

                // Another node, which is non-empty or -- zero node
                val nextSiblingNode = next(adjustedRNode, isNotWhiteSpace) ?: return result
                val nextNonWsStartNode = findNextNonWhitespaceLeaf(adjustedRNode) ?: return result

                // Gaps whose right node lies at or beyond range.last are left to the enclosing
                // scope, so no line break is forced outside it.
                if (nextSiblingNode.startOffset < range.last) {

                    // Direct ancestor sibling node or -- zero node
                    val lNode = prevSibling(nextSiblingNode, isNotWhiteSpace)

                    // Non empty (by text) leaf node before nextNode
                    val prevNodeThatDoesNotEndWithWs = findPrevNonWhitespaceLeaf(nextSiblingNode)

                    // If has all sufficient data - continue user / rules required formatting
                    // Skip otherwise
                    if (lNode != null && prevNodeThatDoesNotEndWithWs != null) {
                        logger.newReplacerInterval(prevNodeThatDoesNotEndWithWs, lNode, nextSiblingNode, nextNonWsStartNode)
                        getReplacementText(prevNodeThatDoesNotEndWithWs, lNode, nextSiblingNode, nextNonWsStartNode)
                            ?.let {
                                // The op covers the whole whitespace gap, from the end of the last
                                // non-whitespace leaf to the start of the next one.
                                result += ReplaceOp(
                                    prevNodeThatDoesNotEndWithWs.endOffset,
                                    nextNonWsStartNode.startOffset,
                                    it
                                )
                            }
                    }
                }
            }

            // Advancing from the adjusted node skips everything a custom rule has already
            // formatted.
            rNode = next(adjustedRNode, isNotWhiteSpace) ?: return result
        }

        return result
    }

    private fun getReplacementText(
        prevNode: TreeWalker<*>,
        lNode: TreeWalker<*>,
        rNode: TreeWalker<*>,
        nextNonWsStartNode: TreeWalker<*>
    ): String? {
        // maxContiniousLineBreaks only lowers the count: with a cap of 2 and a rule asking for 3,
        // countAfter becomes 2; a missing cap leaves it unchanged.
        val lineBreaks = calculateLineBreaks(prevNode, nextNonWsStartNode)
            .let { it.copy(countAfter = minOf(lineBreakRules.maxContiniousLineBreaks?.toInt() ?: it.countAfter, it.countAfter)) }
        val replacerText = lineBreaks
            .takeIf { it.countBefore != it.countAfter }
            ?.countAfter
            ?.let { "\n".repeat(it) }

        // When line breaks remain, spacing rules are skipped, since spaces before a line break are
        // not governed by them; with zero breaks a spacer result wins over the break-removal text.
        return if (lineBreaks.countAfter > 0) replacerText
        else getSpacerReplacement(prevNode, lNode, nextNonWsStartNode, rNode, lineBreaks.countBefore > 0) ?: replacerText
    }

    /**
     * Returns the current node when no rule matches, and null only when nothing follows the end
     * node; throws if a matching rule finds no end node.
     */
    private fun applyCustomReplacerRules(currentNode: TreeWalker<*>): TreeWalker<*>? {

        if (replacerRules.isEmpty()) {
            return currentNode
        }

        logger.nextCurrentNode(currentNode)

        return (replacerRules.rules
            .firstOrNull { it.regionStart(ReplacerRuleArguments(text, currentNode)) } ?: return currentNode)
            .also(logger::customRuleApplied)
            .let { rule ->
                val currentNodeNonWs = rule.endLocator(currentNode)
                    ?: throw Exception("Rule ${rule.name} return null as end node")

                val arguments = CustomFormatterArguments(
                    text,
                    currentNode,
                    currentNodeNonWs,
                    lineBreakRules,
                    spacerRules,
                    replacerRules
                )

                val replacerOps = rule.calculate(arguments)
                result.addAll(replacerOps)

                // Processing resumes at the end node itself, or at the next non-whitespace leaf
                // when the end node is whitespace.
                if (isNotWhiteSpace(currentNodeNonWs)) {
                    currentNodeNonWs
                } else {
                    findNextNonWhitespaceLeaf(currentNodeNonWs)
                }
            }
    }

    // Check, if there are only spaces before |, example:
    //
    // "    |private static int Two() => 2;"
    internal fun TreeWalker<*>.doesNodeStartsWithWs(): Boolean {

        // A non-whitespace token starts with itself; otherwise the node is judged by its first
        // leaf, and a node without leaves counts as not starting with whitespace.
        if (isToken() && isNotWhiteSpace(this)) {
            return false
        }

        val firstLeaf = firstLeaf() ?: return false

        return !isNotWhiteSpace(firstLeaf)
    }

    // Moves forward until the next node has no whitespace node among its first children
    private fun findNextNonWhitespaceLeaf(node: TreeWalker<*>): TreeWalker<*>? {

        var fromNode = node
        while (true) {
            val nextNode = next(fromNode, isNotWhiteSpace) ?: return null
            // Descends through first children; if any of them is whitespace, the search continues
            // after it, otherwise nextNode is the answer.
            fromNode = generateSequence(nextNode.firstChild()) { it.firstChild() }
                .firstOrNull { leafChild -> !isNotWhiteSpace(leafChild.type) }
                ?: return nextNode
        }
    }

    // Moves backward until the previous node has no whitespace node among its last children
    private fun findPrevNonWhitespaceLeaf(node: TreeWalker<*>): TreeWalker<*>? {

        var fromNode = node
        while (true) {
            val prevNode = prevSibling(fromNode, isNotWhiteSpace) ?: return null
            // Mirror of findNextNonWhitespaceLeaf, descending through last children.
            fromNode = generateSequence(prevNode.lastChild()) { it.lastChild() }
                .firstOrNull { leafChild -> !isNotWhiteSpace(leafChild.type) }
                ?: return prevNode
        }
    }

    data class newLines(val countBefore: Int, val countAfter: Int)

    private fun calculateLineBreaks(
        prevNodeThatDoesNotEndWithWs: TreeWalker<*>,
        currentNodeThatDoesNotStartWithWs: TreeWalker<*>
    ): newLines {

        /**
         * Zero when the offsets coincide, e.g. end on line 5 and start on line 7 gives 2.
         */
        val countBefore = lineNumberDelta(prevNodeThatDoesNotEndWithWs.endOffset, currentNodeThatDoesNotStartWithWs.startOffset).toInt()

        val expectedLineBreaksRule = lineBreakRules.getRuleOrNull(prevNodeThatDoesNotEndWithWs, currentNodeThatDoesNotStartWithWs)
            ?: return newLines(countBefore, countBefore)

        val to = expectedLineBreaksRule.type.to

        val countAfter = when {
            // The rule's range is from..to, with to optional; a count below from is raised, e.g. 0
            // with from 1 becomes 1, and one above to is lowered.
            countBefore < expectedLineBreaksRule.type.from -> expectedLineBreaksRule.type.from
            to != null && countBefore > to -> to
            else                           -> countBefore
        }

        if (countAfter != countBefore) logger.nlRule(expectedLineBreaksRule, countBefore, countAfter)

        return newLines(countBefore, countAfter)
    }

    private fun getSpacerReplacement(
        prevNodeThatDoesNotEndWithWs: TreeWalker<*>,
        lNode: TreeWalker<*>,
        currentNodeThatDoesNotStartWithWs: TreeWalker<*>,
        rNode: TreeWalker<*>,
        hasRemoveNLOp: Boolean
    ): String? {

        val spacesRule = spacerRules.getRuleOrNull(lNode, rNode) ?: return null

        val originalSpacesCount = prevNodeThatDoesNotEndWithWs.endOffset
            .let { countSpacesBetween(it, currentNodeThatDoesNotStartWithWs.startOffset) }

        // Spaces already emitted for this exact gap are added to the original count; if line
        // breaks are being removed the gap becomes empty, so the count is reset to 0.
        val spacesCount = (originalSpacesCount + result
            .filter{ it.start == prevNodeThatDoesNotEndWithWs.endOffset && it.end == currentNodeThatDoesNotStartWithWs.startOffset }
            .sumOf { it.text.count { ch -> ch == ' ' }  })
            .let { if (hasRemoveNLOp) 0 else it }

        val replacer = when {
            // One and Zero force an exact count; ZeroOrOne only shrinks runs longer than one
            // space.
            spacesRule.type == SpacerType.One        && spacesCount != 1 -> " "
            spacesRule.type == SpacerType.Zero       && spacesCount != 0 -> ""
            spacesRule.type == SpacerType.ZeroOrOne  && spacesCount >  1 -> " "
            else                                                         -> null
        }

        if (replacer != null) logger.spaceRule(spacesRule, spacesCount, replacer.length)

        return replacer
    }

    private fun countSpacesBetween(start: Long, end: Long): Int {
        // Only ' ' is counted; tabs and other whitespace are ignored.
        return if (start == end) 0
        else text.charSequence(start, end).count { it == ' ' }
    }

    private fun lineNumberDelta(start: Long, end: Long): Long {
        return if (start == end) 0
        else text.lineNumber(end) - text.lineNumber(start)
    }
}
