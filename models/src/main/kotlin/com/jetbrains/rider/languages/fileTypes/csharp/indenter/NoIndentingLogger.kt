package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * The indenting logger that logs nothing.
 */
class NoIndentingLogger : IndentingLogger {
    /**
     * Every hook is empty, so the indenter may call the logger at each step without checking
     * whether logging is wanted.
     */
    override fun start() {}
    override fun finish() {}
    override fun baseInfo(node: TreeWalker<*>, lineFrom: Long, lineTo: Long) {}
    /**
     * Arguments are still evaluated by the caller before each call, so passing a costly value
     * costs the same here as with a real logger.
     */
    override fun openRegion(currIndent: Long, region: ActiveIndentRegion, node: TreeWalker<*>, activeRegionsCount: Int) {}
    override fun closeRegion(currIndent: Long, currLine: Long, region: ActiveIndentRegion, node: TreeWalker<*>, activeRegionsCount: Int) {}
    override fun collapseRegion(currIndent: Long, currLine: Long, rule: IndentingRule, lastRegion: ActiveIndentRegion, node: TreeWalker<*>, activeRegionsCount: Int) {}
    override fun skipRule(currIndent: Long, currLine: Long, activeRulesCount: Int, node: TreeWalker<*>, rule: IndentingRule) {}
    override fun changeNode(currentNode: TreeWalker<*>, currIndent: Long, currLine: Long, activeRulesCount: Int) {}
    override fun log(currIndent: Long, currLine: Long, rule: IndentingRule, text: String) {}
    override fun skipRuleBeforeRange(currIndent: Long, currLine: Long, activeRulesCount: Int, rule: IndentingRule, currentNode: TreeWalker<*>, newCurrentNode: TreeWalker<*>) {}
    override fun relativeIndent(currIndent: Long, currLine: Long, activeRulesCount: Int) {}
    override fun blockIndent(rule: IndentingRule, lastIndentedLine: Long, originLineIndent: Int) {}
    override fun adjustIndent(activeRule: ActiveIndentRegion, currentIndent: Long, currentLine: Long, delta: Long) {}
    override fun multilineIndent(currentline: Long, currIndent: Long, activeRulesCount: Int) {}
    override fun fillUndone(indent: Long, lastIndentedLine: Long, activeRulesCount: Int) {}
}
