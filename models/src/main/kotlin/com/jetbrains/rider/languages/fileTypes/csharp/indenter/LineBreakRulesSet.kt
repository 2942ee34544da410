package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * Line break rules, the first matching one wins, and the most line breaks that may stand in a row.
 */
class LineBreakRulesSet(val rules: List<LineBreakRule>, val maxContiniousLineBreaks: Int? = null) {
    /**
     * Rules are tried in list order, and the result is null when none matches the pair.
     */
    internal fun getRuleOrNull(prevNode: TreeWalker<*>, nextNode: TreeWalker<*>): LineBreakRule? =
        rules.firstOrNull { it.predicate(prevNode, nextNode) }
}
