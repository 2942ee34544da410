package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * The indenting logger that prints each step of a session to the console.
 */
class ConsoleIndentingLogger : IndentingLogger {
    /**
     * Each event prints one line: the event's name, then name=value pairs, every value through its
     * toString; there is no level or filter, so every event of every session shows.
     */
    override fun start() {
        println("start" + "")
    }
    override fun finish() {
        println("finish" + "")
    }
    override fun baseInfo(node: TreeWalker<*>, lineFrom: Long, lineTo: Long) {
        println("baseInfo" + " node=" + node + " lineFrom=" + lineFrom + " lineTo=" + lineTo)
    }
    override fun openRegion(currIndent: Long, region: ActiveIndentRegion, node: TreeWalker<*>, activeRegionsCount: Int) {
        // A region prints as its rule's name, id, start line and adjusted indent, per
        // ActiveIndentRegion.toString.
        println("openRegion" + " currIndent=" + currIndent + " region=" + region + " node=" + node + " activeRegionsCount=" + activeRegionsCount)
    }
    override fun closeRegion(currIndent: Long, currLine: Long, region: ActiveIndentRegion, node: TreeWalker<*>, activeRegionsCount: Int) {
        println("closeRegion" + " currIndent=" + currIndent + " currLine=" + currLine + " region=" + region + " node=" + node + " activeRegionsCount=" + activeRegionsCount)
    }
    override fun collapseRegion(currIndent: Long, currLine: Long, rule: IndentingRule, lastRegion: ActiveIndentRegion, node: TreeWalker<*>, activeRegionsCount: Int) {
        println("collapseRegion" + " currIndent=" + currIndent + " currLine=" + currLine + " rule=" + rule + " lastRegion=" + lastRegion + " node=" + node + " activeRegionsCount=" + activeRegionsCount)
    }
    override fun skipRule(currIndent: Long, currLine: Long, activeRulesCount: Int, node: TreeWalker<*>, rule: IndentingRule) {
        println("skipRule" + " currIndent=" + currIndent + " currLine=" + currLine + " activeRulesCount=" + activeRulesCount + " node=" + node + " rule=" + rule)
    }
    override fun changeNode(currentNode: TreeWalker<*>, currIndent: Long, currLine: Long, activeRulesCount: Int) {
        println("changeNode" + " currentNode=" + currentNode + " currIndent=" + currIndent + " currLine=" + currLine + " activeRulesCount=" + activeRulesCount)
    }
    override fun log(currIndent: Long, currLine: Long, rule: IndentingRule, text: String) {
        println("log" + " currIndent=" + currIndent + " currLine=" + currLine + " rule=" + rule + " text=" + text)
    }
    override fun skipRuleBeforeRange(currIndent: Long, currLine: Long, activeRulesCount: Int, rule: IndentingRule, currentNode: TreeWalker<*>, newCurrentNode: TreeWalker<*>) {
        println("skipRuleBeforeRange" + " currIndent=" + currIndent + " currLine=" + currLine + " activeRulesCount=" + activeRulesCount + " rule=" + rule + " currentNode=" + currentNode + " newCurrentNode=" + newCurrentNode)
    }
    override fun relativeIndent(currIndent: Long, currLine: Long, activeRulesCount: Int) {
        println("relativeIndent" + " currIndent=" + currIndent + " currLine=" + currLine + " activeRulesCount=" + activeRulesCount)
    }
    /**
     * originLineIndent is an Int while the other indents are Long; both print the same way.
     */
    override fun blockIndent(rule: IndentingRule, lastIndentedLine: Long, originLineIndent: Int) {
        println("blockIndent" + " rule=" + rule + " lastIndentedLine=" + lastIndentedLine + " originLineIndent=" + originLineIndent)
    }
    override fun adjustIndent(activeRule: ActiveIndentRegion, currentIndent: Long, currentLine: Long, delta: Long) {
        println("adjustIndent" + " activeRule=" + activeRule + " currentIndent=" + currentIndent + " currentLine=" + currentLine + " delta=" + delta)
    }
    override fun multilineIndent(currentline: Long, currIndent: Long, activeRulesCount: Int) {
        println("multilineIndent" + " currentline=" + currentline + " currIndent=" + currIndent + " activeRulesCount=" + activeRulesCount)
    }
    override fun fillUndone(indent: Long, lastIndentedLine: Long, activeRulesCount: Int) {
        println("fillUndone" + " indent=" + indent + " lastIndentedLine=" + lastIndentedLine + " activeRulesCount=" + activeRulesCount)
    }
}
