/*
 * Computes an indent string for each line covering offsetRange by walking tokens forward from a
 * base node and applying, at each token, the first rule whose start matches. Region rules push an
 * ActiveIndentRegion whose indent becomes currentIndent until the walk reaches the region's end
 * node, and the stack then restores the indent that was in force before it. CUSTOM, LEAVE_AS_IS
 * and SAVE_RELATIVE rules write their lines directly. Lines before lineFrom are walked too, so
 * that regions can follow the indentation already in the text.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.indenter

import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentType.*
import java.util.Stack

// True when only spaces lie between this node and the start of its line.
private fun TreeWalker<*>.isBlankBeforeOnLine(parserSpecific: IndentParserSpecific): Boolean {
    // Reaching the leftmost leaf without meeting a newline also counts as blank.
    var current: TreeWalker<*> = this
    while (true) {
        current = leafLeft(current) ?: return true
        if (parserSpecific.isNewLine(current)) return true
        else if (!parserSpecific.isSpace(current)) return false
    }
}

/**
 * This class is responsible for calculating of indent for one case
 * Applies rules to calculate indentation for content lines
 */
class IndentingSession(
    private val rules : IndenterRulesSet,
    private val root : TreeWalker<*>,
    private val text : TextContent,
    private val offsetRange : LongRange,
    private val settings : IndentingEditorSettings,
    private val parserSpecific : IndentParserSpecific,
    private val logger : IndentingLogger = IndentingLogger.NoLog,
    leftRootAlign : Boolean = true
) {
    /**
     * First and last line touched by the range, both inclusive; result must end up holding lineTo
     * - lineFrom + 1 indents.
     */
    private val lineFrom : Long = text.lineNumber(offsetRange.start)
    private val lineTo : Long = text.lineNumber(offsetRange.endInclusive)
    /**
     * The bottom entry is the root stub pushed in init, which has no end node and so is never
     * popped by closeFinishedRegions.
     */
    private val activeRegions = Stack<ActiveIndentRegion>()
    private val baseNode : TreeWalker<*> = parserSpecific.getBaseNode(root, offsetRange)
    /**
     * Starts at -1, which is the start line recorded for the root region opened in init.
     */
    private var currentNodeStartLine : Long
    /**
     * Zero when leftRootAlign is set and the base node opens the text; otherwise it is taken from
     * getAbsoluteIndentSize for the base node.
     */
    private val baseIndent : Long = if (leftRootAlign && baseNode.startOffset == 0L) 0 else getAbsoluteIndentSize(baseNode, text, settings)
    private var currentIndent : Long = 0L
    private val result : IndentResults = IndentResults(settings, lineFrom, lineTo, text.lineNumber(baseNode.startOffset) - 1)
    private var currentNode : TreeWalker<*> = baseNode
    private var regionId = 0
    /**
     * Set when a greedy region closes. The next indent written in place of currentIndent uses it,
     * and it is cleared after that write.
     */
    private var defferedGreedyIndent : Long? = null

    init {
        this.currentNodeStartLine = -1
        setCurrentIndent(baseIndent)
        // The root stub is ABSOLUTE_ZERO, but the value openRegion returns is ignored here, so
        // currentIndent stays at baseIndent.
        openRegion(rootRegionStub, currentNode)
        logger.baseInfo(baseNode, lineFrom, lineTo)
    }

    /**
     * Each token goes through two passes: rules that start before it are applied, its line is
     * indented, and then rules that start after it are applied. Exclusive-ended regions are closed
     * around the first pass and inclusive-ended ones around the second. A region that ends before
     * a closing token therefore releases its indent before that token is indented, while a region
     * that ends after a token still covers that token's line.
     */
    fun calculate() : List<String> {
        logger.start()
        currentNode = nextToken(baseNode) ?: return buildResult()
        while (true) {
            this.currentNodeStartLine = text.lineNumber(currentNode.startOffset)
            closeFinishedRegions(false)
            processCurrentToken(true)
            closeFinishedRegions(false)
            logger.changeNode(currentNode, currentIndent, result.lastIndentedLine, activeRegions.size)
            if (this.currentNodeStartLine <= lineTo) {
                indentCurrentNode()
                closeFinishedRegions(true)
                processCurrentToken(false)
                closeFinishedRegions(true)
                val next = nextToken(currentNode)
                if (next != null)
                    currentNode = next
                else return buildResult()
            } else return buildResult()
        }
    }

    /**
     * Pads the lines the walk never reached: with lineFrom 10, lineTo 12 and one line collected,
     * it adds two. Only the first padded line can take a pending greedy indent, because that
     * indent is cleared after each write.
     */
    private fun buildResult(): List<String> {
        while (lineTo - lineFrom + 1 > result.collectedSize) {
            result.addNext(defferedGreedyIndent ?: currentIndent)
            logger.fillUndone(defferedGreedyIndent ?: currentIndent, result.lastIndentedLine, activeRegions.size)
            defferedGreedyIndent = null
        }
        logger.finish()
        return result.build()
    }

    private fun processCurrentToken(openBeforeToken: Boolean) {
        if (!isToken(currentNode))
            return
        if (!applyMatchingRule(this, openBeforeToken, currentNode, currentNode))
            return
    }

    private fun trySkipRuleBeforeRange(node: TreeWalker<*>, rule: IndentingRule) : Boolean {
        if (node.startOffset >= offsetRange.start)
            return false
        val indentEndNode = rule.endLocator(node)
        if (indentEndNode == null || indentEndNode.endOffset >= offsetRange.start)
            return false
        
        val endToken = if (isToken(indentEndNode)) indentEndNode else leafRight(indentEndNode) ?: return false
        val regionEnd = (if (rule.endsInclusive) endToken else prevToken(endToken)) ?: return false
        if (regionEnd == currentNode || regionEnd.endOffset == currentNode.startOffset)
            return false
        val finalRegionEnd = if (parserSpecific.isNewLine(regionEnd)) prevToken(regionEnd) ?: return false else regionEnd
        
        if (finalRegionEnd == currentNode)
            return false
        if (finalRegionEnd.endOffset == currentNode.startOffset)
            return false

        if (finalRegionEnd.startOffset < currentNode.startOffset)
            throw AssertionError("Rule `${rule.name}` returned end node ${finalRegionEnd.type}(`${finalRegionEnd.text}`, ${finalRegionEnd.startOffset}-${finalRegionEnd.endOffset}) that starts before its region ${currentNode.type}(`${currentNode.text}`, ${currentNode.startOffset}-${currentNode.endOffset})")
        
        if (rule.startsInclusive)
            return false
        
        if (rule.greedyCondition?.invoke(node) == true)
            return false
        
        val endNodeIndentLine = text.lineNumber(regionEnd.startOffset)
        if (endNodeIndentLine >= lineFrom - 1)
            return false
        
        logger.skipRuleBeforeRange(currentIndent, result.lastIndentedLine, activeRegions.size, rule, currentNode, finalRegionEnd)
        // currentNodeStartLine keeps the line where the skipped region began while currentNode
        // jumps to its end, so nextToken in calculate continues past the region.
        currentNodeStartLine = text.lineNumber(currentNode.startOffset)
        currentNode = finalRegionEnd
        return true
    }

    /**
     * Stops at the first top region that has no end node, has the other kind of end, or has not
     * yet been reached, even if a region beneath it would qualify.
     */
    private fun closeFinishedRegions(leaveInclusive : Boolean) {
        while (true) {
            val topRegion = activeRegions.peekOrNull() ?: return
            val regionEndNode = topRegion.endNode ?: return 
            if (topRegion.rule.endsInclusive != leaveInclusive) return
            val closingConditionSatisfied = if (leaveInclusive)
                currentNode.endOffset >= regionEndNode.endOffset
            else
                currentNode.startOffset >= regionEndNode.startOffset
            if (closingConditionSatisfied)
                closeRegion(currentNode)
            else
                return
        }
    }
    
    private fun indentCurrentNode() {
        if (parserSpecific.isSpace(currentNode)) return
        val isNewLine = parserSpecific.isNewLine(currentNode)
        if (isNewLine) {
            val linesInNode = if (currentNode.length == 1L) 1 else currentNode.text.count { c -> c == '\n' }
            if (linesInNode > 1) {
                var index = currentNodeStartLine;
                for (i in 1 until linesInNode) {
                    index++
                    result.add(index, defferedGreedyIndent ?: currentIndent)
                    logger.multilineIndent(index, defferedGreedyIndent ?: currentIndent, activeRegions.size)
                    defferedGreedyIndent = null
                }
                return
            } 
        }
        if (currentNodeStartLine <= result.lastIndentedLine) return
        
        if (isNewLine || isToken(currentNode)) {
            adjustRegionIndent()
            // A pending greedy indent applies only when the line is empty, and it is cleared
            // either way.
            val nextLineIndent = if (defferedGreedyIndent != null && text.line(currentNodeStartLine).content.isEmpty()) defferedGreedyIndent!! else currentIndent
            result.add(currentNodeStartLine, nextLineIndent)
            defferedGreedyIndent = null
        }
    }

    /**
     * Acts only on non-blank lines before lineFrom where the current node is the first non-space.
     * Under a STANDARD region, or with only the root active, the gap between the actual and the
     * computed indent is added to the region's delta and becomes currentIndent: currentIndent 8 on
     * a line indented 6 adds -2. This is not done when the region starts on its last applying
     * line.
     */
    private fun adjustRegionIndent() {
        val currentLine = currentNodeStartLine
        val topRegion = activeRegions.peekOrNull() ?: return
        if (currentLine < 0 || currentLine >= lineFrom)
            return
        if (text.line(currentLine).content.isBlank())
            return
        if (!currentNode.isBlankBeforeOnLine(parserSpecific))
            return
        val isLastRegionLine = topRegion.startLineNumber == FormatterUtils.lastApplyingLineOfRegion(topRegion.rule.endsInclusive, text, topRegion.enterNode, topRegion.endNode)
        if (topRegion.rule.indentType == IndentType.STANDARD || activeRegions.size == 1) {
            val indentOnCurrentLine = absoluteIndentOfLine(currentLine).toLong()
            val delta = indentOnCurrentLine - currentIndent
            if (delta != 0L && !isLastRegionLine) {
                topRegion.adjustDelta(topRegion.adjustedIndent.delta + delta)
                setCurrentIndent(indentOnCurrentLine)
                logger.adjustIndent(topRegion, currentIndent, currentLine, delta)
            }
        }
        if (topRegion.rule.startsInclusive && topRegion.startLineNumber == currentLine && activeRegions.size > 1) {
            val parentRegion = activeRegions[activeRegions.size - 2]
            // This is the indent the region's rule gives from the parent's adjusted indent:
            // STANDARD with indent size 4 on a parent at 4 gives 8, so a line actually indented 10
            // makes totalDelta 2.
            val parentRegionBaseIndent = calculateRegionIndent(topRegion.rule, topRegion.enterNode, parentRegion.adjustedIndent.indent, parentRegion)
            // This local shadows the currentIndent field; setCurrentIndent below copies it into
            // the field.
            val currentIndent =  absoluteIndentOfLine(currentLine).toLong()
            val totalDelta = currentIndent - parentRegionBaseIndent
            if (totalDelta != 0L || parentRegion.adjustedIndent.delta != parentRegion.originIndent.delta) {
                when (topRegion.rule.indentType) {
                    STANDARD, ABSOLUTE_ZERO, NEGATIVE_STANDARD, SINGLE_SPACE ->  {
                        parentRegion.adjustDelta(parentRegion.originIndent.delta + totalDelta)
                        topRegion.adjustDelta(parentRegionBaseIndent - parentRegion.originIndent.indent)
                    }
                    CANCEL ->  {
                        parentRegion.adjustedIndent = RegionIndents(parentRegion.originIndent.delta + currentIndent, currentIndent)
                        topRegion.adjustedIndent = RegionIndents(-parentRegion.adjustedIndent.delta, parentRegion.adjustedIndent.indent)
                    }
                    else -> return
                }
                setCurrentIndent(currentIndent)
                logger.adjustIndent(parentRegion, this.currentIndent, currentLine, totalDelta)
            }
        }
    }
    
    /**
     * Restores the indent in force before the region opened, and keeps a greedy region's own
     * indent as the deferred indent for the next line written.
     */
    private fun closeRegion(currentNode : TreeWalker<*>) {
        val popped = activeRegions.pop()
        val indentBefore = popped.adjustedIndent.indentBefore
        defferedGreedyIndent = if (popped.isGreedy) { popped.adjustedIndent.indent } else null
        logger.closeRegion(currentIndent, result.lastIndentedLine, popped, currentNode, activeRegions.size)
        setCurrentIndent(indentBefore)
    }

    /**
     * Collapsable rules first pop the stacked regions that collapse with the node and take the
     * greedy flag of the last one popped; otherwise the rule's greedy condition decides. A region
     * whose end node is its enter node is kept only when its end is inclusive and it either starts
     * inclusive or its enter node is not a token. Otherwise currentIndent is returned unchanged
     * and regionId does not advance.
     */
    private fun openRegion(indentingRule: IndentingRule, currentNode: TreeWalker<*>) : Long {
        val collapseWithRegion = collapseRegions(indentingRule, currentNode, currentNodeStartLine)
        val regionIndent = regionIndentFromTop(indentingRule, currentNode)
        val isGreedy = collapseWithRegion?.isGreedy ?: indentingRule.greedyCondition?.invoke(currentNode) == true
        val newRegionData = ActiveIndentRegion(indentingRule, currentNodeStartLine, regionIndent, currentIndent, regionId, currentNode, findRegionEnd(indentingRule, currentNode), isGreedy)
        if (newRegionData.endNode == newRegionData.enterNode && (!newRegionData.rule.startsInclusive && isToken(newRegionData.enterNode) || !newRegionData.rule.endsInclusive))
            return currentIndent//no leave-statement on end node. nothing applies
        regionId++
        logger.openRegion(regionIndent, newRegionData, currentNode, activeRegions.size)
        activeRegions.add(newRegionData)
        return regionIndent
    }

    /**
     * A null end means closeFinishedRegions never pops the region.
     */
    private fun findRegionEnd(indentingRule: IndentingRule, currentNode: TreeWalker<*>) : TreeWalker<*>? {
        val regionEnd = indentingRule.endLocator(currentNode)
        val topRegion = activeRegions.peekOrNull() ?: return regionEnd
        if (topRegion.endNode == null)
            return regionEnd
        return regionEnd
    }
    
    /**
     * Returns the last region popped, which is the deepest one collapsed, or null.
     */
    private fun collapseRegions(indentingRule: IndentingRule, currentNode: TreeWalker<*>, currentNodeStartLine: Long) : ActiveIndentRegion? {
        if (!indentingRule.collapsable)
            return null
        var result : ActiveIndentRegion? = null
        while (true) 
        {
            val regionToCollapse = activeRegions.peekOrNull() ?: return result
            if (regionToCollapse.isCollapsesWith(currentNode, currentNodeStartLine, indentingRule, text)) {
                closeRegion(currentNode)
                logger.collapseRegion(currentIndent, currentNodeStartLine, indentingRule, regionToCollapse, currentNode, activeRegions.size)
                result = regionToCollapse
            }
            else return result
        }
    }

    /**
     * With indent size 4 and currentIndent 8, STANDARD gives 12, NEGATIVE_STANDARD 4 (never below
     * 0), SINGLE_SPACE 9, SKIP 8 and ABSOLUTE_ZERO 0. CANCEL returns to the parent's indent before
     * it, unless there is no parent or the parent also cancels.
     */
    private fun calculateRegionIndent(rule : IndentingRule, currentNode: TreeWalker<*>, currentIndent : Long, parentRegion : ActiveIndentRegion?) : Long {
        return when (rule.indentType) {
            STANDARD -> currentIndent + settings.absoluteIndentSize
            ABSOLUTE_ZERO -> 0L
            NEGATIVE_STANDARD -> (currentIndent - settings.absoluteIndentSize).coerceAtLeast(0L)
            SINGLE_SPACE -> currentIndent + 1
            SKIP -> currentIndent
            CANCEL -> 
                if (parentRegion == null || parentRegion.rule.indentType == CANCEL) 
                    currentIndent
                else 
                    parentRegion.adjustedIndent.indentBefore
            // Aligns to the node's start column (for an inclusive start) or end column, measured
            // from its line's own indent and added to the last computed indent. A node ending at
            // column 8 on a line indented 4, with a last indent of 12, gives 16. A node sitting
            // exactly at the line's indent keeps currentIndent.
            ALIGNMENT -> {
                val alignOffset = if (rule.startsInclusive) currentNode.startOffset else currentNode.endOffset
                val alignLine = text.lineNumber(alignOffset)
                val lineOffset = alignOffset - text.lineStartOffset(alignLine)
                val alignLineInfo = text.line(alignLine)
                val alignIndent = settings.getColumnNumber(alignLineInfo.content, lineOffset)
                val lineIndentSize = settings.getAbsoluteIndentSize(alignLineInfo)
                if (alignIndent == lineIndentSize.toLong()) currentIndent else alignIndent - lineIndentSize + (result.lastIndentSize ?: lineIndentSize)
            }
            RESET -> 
                if (parentRegion == null || parentRegion.rule.indentType == CANCEL) {
                    currentIndent
                }
                else {
                    val alignOffset = if (rule.startsInclusive) currentNode.startOffset else currentNode.endOffset
                    val alignLine = text.lineNumber(alignOffset)
                    if (parentRegion.startLineNumber < alignLine) indentBeforeLine(alignLine - 1) else parentRegion.adjustedIndent.indentBefore
                }
            else -> throw Exception("Rule type ${rule.indentType} is not supported for region indent calculation")
        }
    }
    
    private fun regionIndentFromTop(rule : IndentingRule, currentNode: TreeWalker<*>) : Long {
        val parent = activeRegions.peekOrNull()
        return calculateRegionIndent(rule, currentNode, currentIndent, parent)
    }

    private fun indentBeforeLine(line : Long) : Long {
        var targetIndent = currentIndent
        for (activeRegion in activeRegions.indices.reversed().map { i -> activeRegions[i] } ) {
            if (activeRegion.startLineNumber < line)
                return targetIndent
            targetIndent -= activeRegion.adjustedIndent.delta
        }
        return targetIndent
    }
    
    /**
     * An empty line range writes nothing, and a range starting on an already indented line throws.
     */
    private fun applyRuleToRegion(rule : IndentingRule, openNode : TreeWalker<*>) {
        val endNode = findRegionEnd(rule, openNode)
        val ruleLines = getRegionLineRange(rule, text, openNode, endNode, result.lastIndentedLine)
        if (ruleLines.isEmpty()) return
        if (ruleLines.first > ruleLines.last)
            throw Exception("Invalid rule '${rule.name}'. It starts after its end. It starts at line ${ruleLines.first} but ends at line ${ruleLines.last}")
        if (ruleLines.start <= result.lastIndentedLine)
            throw Exception("IndentingSession error. Custom region [${ruleLines}] starts before last indented line [${result.lastIndentedLine}]  ")
        when (rule.indentType) {
            IndentType.CUSTOM -> applyCustomIndent(rule, ruleLines, openNode, endNode)
            IndentType.LEAVE_AS_IS, IndentType.SAVE_RELATIVE -> applyLeaveAsIsRegion(rule, ruleLines)
            else -> throw Exception("Unsupported rule block type")
        }
    }

    /**
     * SAVE_RELATIVE shifts the block by the gap between the last computed indent and the current
     * line's actual indent, when something has been computed and that line is in range. With a
     * last indent of 8 and a line indented 4, a line indented 6 moves to 10.
     */
    private fun applyLeaveAsIsRegion(rule: IndentingRule, ruleLines: LongRange) {
        val correction = if (rule.indentType != IndentType.SAVE_RELATIVE) 0 else {
            if (result.isEmpty() || currentNodeStartLine < lineFrom) 0 else {
                val currentLineIndent = absoluteIndentOfLine(currentNodeStartLine)
                result.lastIndentSize!! - currentLineIndent
            }
        }
        indentLinesBy(rule, ruleLines, correction)
    }

    private fun indentLinesBy(rule: IndentingRule, ruleLines: LongRange, relativeOffset: Int) {
        for (i in ruleLines) {
            if (i in lineFrom..lineTo) {
                val initialLineInfo = text.line(i)
                val indentSize = if (initialLineInfo.content.isEmpty()) {
                    if (!result.isEmpty()) {
                        result.lastIndentSize!!
                    } else {
                        if (i > 0) absoluteIndentOfLine(i - 1) else 0
                    }
                } else {
                    settings.getAbsoluteIndentSize(initialLineInfo) + relativeOffset
                }
                result.add(i, indentSize.toLong())
                logger.blockIndent(rule, i, indentSize)
            }
        }
    }

    private fun applyCustomIndent(rule: IndentingRule, ruleLines: LongRange, openNode: TreeWalker<*>, exitNode : TreeWalker<*>?) {
        val initialIndent = if (ruleLines.first < lineFrom) absoluteIndentOfLine(ruleLines.first) else currentIndent.toInt()
        val initialIndentString = settings.getIndentString(initialIndent)
        val usedExitNode = exitNode ?: lastLeaf(root(openNode))!!
        val args = CustomIndenterArguments(text, initialIndentString, ruleLines, settings, rules, openNode, usedExitNode)
        val customCalculator = rule.calculate ?: throw Exception("custom calculator is null for custom indent rule '${rule.name}'")
        // This local shadows the result field, so the writes below go through this.result.
        val result = customCalculator(args) ?: return
        val totalLines = (ruleLines.last - ruleLines.first + 1).toInt()
        if (result.size != totalLines)
            throw Exception("Invalid custom rule output. Expected: $totalLines but was ${result.size} lines")
        for (i in 0 until totalLines) {
            val resultLine = result[i]
            this.result.add(ruleLines.start + i, resultLine)
            logger.blockIndent(rule, this.result.lastIndentedLine, resultLine.length)
        }
        if (exitNode == null) {
            //this code assumes custom indents applies to the end of file
            currentNodeStartLine = text.linesCount
        } else {
            currentNode = exitNode
            currentNodeStartLine = text.lineNumber(currentNode.startOffset)
        }
    }

    private fun setCurrentIndent(indent : Long) {
        currentIndent = indent
    }
    
    private fun absoluteIndentOfLine(lineIndex : Long) : Int {
        return settings.getAbsoluteIndentSize(text.line(lineIndex))
    }
    
    companion object {
        /**
         * Climbs from the token through the ancestors that start at the same offset, recursing to
         * the parent before testing the current node, so the outermost such node is handled first.
         * At each level the first rule in rules order is applied whose startsInclusive matches the
         * pass, whose start condition accepts the node, and whose contextual condition, if it has
         * one, holds. Returning false after a skip stops nested nodes from being checked.
         */
        private fun applyMatchingRule(
            session: IndentingSession,
            beforeToken: Boolean,
            cleanToken: TreeWalker<*>,
            tokenParent: TreeWalker<*>?
        ) : Boolean {
            if (tokenParent == null)
                return true
            
            //only nodes starting at the token itself are checked
            if (tokenParent.startOffset != cleanToken.startOffset)
                return true
            
            if (!applyMatchingRule(session, beforeToken, cleanToken, tokenParent.parent()))
                return false
            
            val matchingRule = session.rules.rules.find {
                    indentingRule -> indentingRule.startsInclusive == beforeToken
                    && indentingRule.regionStart(tokenParent)
                    && (indentingRule.contextualCondition == null || indentingRule.contextualCondition?.invoke(CustomContextRuleConditionArguments(session.text, session.settings, tokenParent)) == true) }

            if (matchingRule == null)
                return true
            if (session.trySkipRuleBeforeRange(tokenParent, matchingRule)) {
                session.logger.skipRule(session.currentIndent, session.result.lastIndentedLine, session.activeRegions.size, tokenParent, matchingRule)
                return false
            }
            when (matchingRule.indentType)
            {
                CUSTOM, LEAVE_AS_IS, SAVE_RELATIVE -> session.applyRuleToRegion(matchingRule, tokenParent)
                else ->
                {
                    val indent = session.openRegion(matchingRule, tokenParent)
                    session.setCurrentIndent(indent)
                }
            }
            return true
        }
        
        private fun acceptAnyNode(node: TreeWalker<*>) = true
        private fun noEndNode(indentingRule: TreeWalker<*>) : TreeWalker<*>? = null
        /**
         * Accepts any node, has no end node and is not collapsable, so it stays at the bottom of
         * activeRegions for the whole session.
         */
        private val rootRegionStub = IndentingRule("root", true, ::acceptAnyNode, true, ::noEndNode, false, IndentType.ABSOLUTE_ZERO, null, null, emptyList(), null)
    }
}
