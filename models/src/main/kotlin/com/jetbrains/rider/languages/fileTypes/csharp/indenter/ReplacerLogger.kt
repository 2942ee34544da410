package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * Follows the replacer's steps; each step logs nothing unless a logger says otherwise.
 */
interface ReplacerLogger {
    /**
     * Each hook has an empty default, so an implementation overrides only the steps it cares
     * about.
     */
    fun newReplacerInterval(prevNode: TreeWalker<*>, lNode: TreeWalker<*>, rNode: TreeWalker<*>, nextNode: TreeWalker<*>) {}
    fun nextCurrentNode(node: TreeWalker<*>) {}
    fun customRuleApplied(rule: CustomReplacerRule) {}
    fun nlRule(rule: LineBreakRule, countBefore: Int, countAfter: Int) {}
    fun spaceRule(rule: SpacerRule, countBefore: Int, countAfter: Int) {}

    companion object {
        /**
         * One shared logger that keeps every default and so logs nothing.
         */
        val noLog: ReplacerLogger = object : ReplacerLogger {}
    }
}
