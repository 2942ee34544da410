package unnamed

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.ActiveIndentRegion
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentingLogger
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentingRule
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.TreeWalker

/**
 * The indenting logger that traces each step of a session to the IDE log, when its trace level is on.
 */
class VerboseIndentingLogger : IndentingLogger {
    /**
     * The logger is keyed by this class, so its trace level is set under this class's name.
     */
    private val log = Logger.getInstance(VerboseIndentingLogger::class.java)

    private fun trace(step: String, vararg values: Pair<String, Any?>) {
        // The string is built only when tracing is on; the pairs are built by each caller either
        // way. Example: fillUndone with 4, 10, 2 logs "fillUndone indent=4 lastIndentedLine=10
        // activeRulesCount=2".
        if (log.isTraceEnabled) log.trace(values.joinToString(" ", prefix = "$step ") { (name, value) -> "$name=$value" })
    }

    /**
     * With no values, the line is the step name followed by one space.
     */
    override fun start() = trace("start")
    override fun finish() = trace("finish")
    override fun baseInfo(node: TreeWalker<*>, lineFrom: Long, lineTo: Long) =
        trace("baseInfo", "node" to node, "lineFrom" to lineFrom, "lineTo" to lineTo)
    override fun openRegion(currIndent: Long, region: ActiveIndentRegion, node: TreeWalker<*>, activeRegionsCount: Int) =
        trace("openRegion", "currIndent" to currIndent, "region" to region, "node" to node, "activeRegionsCount" to activeRegionsCount)
    override fun closeRegion(currIndent: Long, currLine: Long, region: ActiveIndentRegion, node: TreeWalker<*>, activeRegionsCount: Int) =
        trace("closeRegion", "currIndent" to currIndent, "currLine" to currLine, "region" to region, "node" to node,
              "activeRegionsCount" to activeRegionsCount)
    override fun collapseRegion(currIndent: Long, currLine: Long, rule: IndentingRule, lastRegion: ActiveIndentRegion, node: TreeWalker<*>,
                                activeRegionsCount: Int) =
        trace("collapseRegion", "currIndent" to currIndent, "currLine" to currLine, "rule" to rule, "lastRegion" to lastRegion,
              "node" to node, "activeRegionsCount" to activeRegionsCount)
    override fun skipRule(currIndent: Long, currLine: Long, activeRulesCount: Int, node: TreeWalker<*>, rule: IndentingRule) =
        trace("skipRule", "currIndent" to currIndent, "currLine" to currLine, "activeRulesCount" to activeRulesCount, "node" to node,
              "rule" to rule)
    override fun changeNode(currentNode: TreeWalker<*>, currIndent: Long, currLine: Long, activeRulesCount: Int) =
        trace("changeNode", "currentNode" to currentNode, "currIndent" to currIndent, "currLine" to currLine,
              "activeRulesCount" to activeRulesCount)
    /**
     * The text is logged as given, without quotes, so spaces in it run into the other fields.
     */
    override fun log(currIndent: Long, currLine: Long, rule: IndentingRule, text: String) =
        trace("log", "currIndent" to currIndent, "currLine" to currLine, "rule" to rule, "text" to text)
    override fun skipRuleBeforeRange(currIndent: Long, currLine: Long, activeRulesCount: Int, rule: IndentingRule, currentNode: TreeWalker<*>,
                                     newCurrentNode: TreeWalker<*>) =
        trace("skipRuleBeforeRange", "currIndent" to currIndent, "currLine" to currLine, "activeRulesCount" to activeRulesCount,
              "rule" to rule, "currentNode" to currentNode, "newCurrentNode" to newCurrentNode)
    override fun relativeIndent(currIndent: Long, currLine: Long, activeRulesCount: Int) =
        trace("relativeIndent", "currIndent" to currIndent, "currLine" to currLine, "activeRulesCount" to activeRulesCount)
    override fun blockIndent(rule: IndentingRule, lastIndentedLine: Long, originLineIndent: Int) =
        trace("blockIndent", "rule" to rule, "lastIndentedLine" to lastIndentedLine, "originLineIndent" to originLineIndent)
    override fun adjustIndent(activeRule: ActiveIndentRegion, currentIndent: Long, currentLine: Long, delta: Long) =
        trace("adjustIndent", "activeRule" to activeRule, "currentIndent" to currentIndent, "currentLine" to currentLine, "delta" to delta)
    /**
     * The key is logged as currentline, spelled as the parameter is.
     */
    override fun multilineIndent(currentline: Long, currIndent: Long, activeRulesCount: Int) =
        trace("multilineIndent", "currentline" to currentline, "currIndent" to currIndent, "activeRulesCount" to activeRulesCount)
    override fun fillUndone(indent: Long, lastIndentedLine: Long, activeRulesCount: Int) =
        trace("fillUndone", "indent" to indent, "lastIndentedLine" to lastIndentedLine, "activeRulesCount" to activeRulesCount)
}
