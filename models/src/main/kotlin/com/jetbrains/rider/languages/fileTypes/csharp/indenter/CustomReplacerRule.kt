package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * A rule that formats a region itself: it starts at a node meeting [regionStart], ends at the node
 * [endLocator] finds, and [calculate] gives the region's replacements.
 */
class CustomReplacerRule(
    override val name: String,
    val regionStart: (ReplacerRuleArguments) -> Boolean,
    val endLocator: (TreeWalker<*>) -> TreeWalker<*>?,
    val calculate: (CustomFormatterArguments) -> List<ReplaceOp>,
    override val conditions: List<EditorConfigCondition> = emptyList()
) : BoringFormatterRule {
    /**
     * Prints the rule as its name alone, so string templates and logs show a readable label rather
     * than the lambdas.
     */
    override fun toString() = name
}
