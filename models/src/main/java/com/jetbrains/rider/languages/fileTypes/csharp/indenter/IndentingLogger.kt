/*
 * Receives callbacks from IndentingSession as it walks tokens, opens, closes and collapses
 * regions, skips rules and writes line indents, so an implementation can trace how each indent was
 * produced. The companion offers NoLog, and localDebugLog, which yields NoLog when
 * isTeamCityMode() is true and otherwise a new ConsoleIndentingLogger on every access.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.indenter

interface IndentingLogger {
    fun start()
    fun finish()
    /**
     * Called once from the session constructor, with the base node and the inclusive line range
     * being indented.
     */
    fun baseInfo(
        node: TreeWalker<*>,
        lineFrom: Long,
        lineTo: Long
    )
    //regions
    fun openRegion(
        currIndent: Long,
        region: ActiveIndentRegion,
        node: TreeWalker<*>,
        activeRegionsCount: Int
    )
    fun closeRegion(
        currIndent: Long,
        currLine: Long,
        region: ActiveIndentRegion,
        node: TreeWalker<*>,
        activeRegionsCount: Int
    )
    fun collapseRegion(
        currIndent: Long,
        currLine: Long,
        rule: IndentingRule,
        lastRegion: ActiveIndentRegion,
        node: TreeWalker<*>,
        activeRegionsCount: Int
    )
    //rules
    fun skipRule(
        currIndent: Long,
        currLine: Long,
        activeRulesCount: Int,
        node: TreeWalker<*>,
        rule: IndentingRule
    )
    fun changeNode(
        currentNode: TreeWalker<*>,
        currIndent: Long,
        currLine: Long,
        activeRulesCount: Int
    )
    fun log(currIndent: Long,
             currLine: Long,
             rule: IndentingRule,
             text: String)
    fun skipRuleBeforeRange(currIndent: Long,
             currLine: Long,
             activeRulesCount: Int,
             rule: IndentingRule,
             currentNode: TreeWalker<*>,
             newCurrentNode: TreeWalker<*>)
    fun relativeIndent(currIndent: Long,
            currLine: Long,
            activeRulesCount: Int)
    /**
     * Reported for each line written by a LEAVE_AS_IS, SAVE_RELATIVE or CUSTOM rule; for custom
     * rules the last argument is the length of the indent string.
     */
    fun blockIndent(rule: IndentingRule, lastIndentedLine: Long, originLineIndent: Int)

    fun adjustIndent(activeRule: ActiveIndentRegion,
                     currentIndent: Long,
                     currentLine: Long,
                     delta: Long);
    /**
     * Reported for each empty line inside a newline token that holds several line breaks.
     */
    fun multilineIndent(currentline: Long, currIndent: Long, activeRulesCount: Int)
    /**
     * Reported for each line that buildResult pads after the token walk stops.
     */
    fun fillUndone(indent: Long, lastIndentedLine: Long, activeRulesCount: Int)
    companion object {
        val NoLog: IndentingLogger = NoIndentingLogger()
        val localDebugLog: IndentingLogger
            get() {
                return if (isTeamCityMode()) NoLog else ConsoleIndentingLogger()
            }
    }
}
