package com.jetbrains.rider.languages.fileTypes.csharp.indenter

import java.util.Stack

/** The top of the stack, or null when it is empty. */
fun <T> Stack<T>.peekOrNull(): T? = if (isEmpty()) null else peek()

/** Whether this runs on a build server, where the indenter does not log to the console. */
fun isTeamCityMode(): Boolean = System.getenv("TEAMCITY_VERSION") != null

/**
 * The lines a region's rule applies to, from after the last indented line to the region's end.
 */
fun getRegionLineRange(rule: IndentingRule, text: TextContent, openNode: TreeWalker<*>, endNode: TreeWalker<*>?, lastIndentedLine: Long): LongRange {
    val first = maxOf(FormatterUtils.firstApplyingLineOfRegion(rule.startsInclusive, text, openNode), lastIndentedLine + 1)
    // When first ends up past last, first..last is an empty range and no line is indented.
    val last = FormatterUtils.lastApplyingLineOfRegion(rule.endsInclusive, text, openNode, endNode)
    return first..last
}

/** The indent of the line that [node] starts on. */
internal fun getAbsoluteIndentSize(node: TreeWalker<*>, text: TextContent, settings: IndentingEditorSettings): Long =
    node.getAbsoluteIndentSize(text, settings).toLong()
