package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * An indenting rule: a region starts at a node meeting [regionStart] (before or after the node's
 * token) and ends at the node [endLocator] finds (before or after it); its lines are indented as
 * [indentType] says.
 */
class IndentingRule internal constructor(
    override val name: String,
    val startsInclusive: Boolean,
    val regionStart: (TreeWalker<*>) -> Boolean,
    val endsInclusive: Boolean,
    val endLocator: (TreeWalker<*>) -> TreeWalker<*>?,
    val collapsable: Boolean,
    val indentType: IndentType,
    val greedyCondition: ((TreeWalker<*>) -> Boolean)?,
    val calculate: ((CustomIndenterArguments) -> List<String>?)?,
    override val conditions: List<EditorConfigCondition>,
    val contextualCondition: ((CustomContextRuleConditionArguments) -> Boolean)?
) : BoringFormatterRule {
    /**
     * Prints as its name, so rule lists and log lines read by name; rules can only be built inside
     * this module.
     */
    override fun toString(): String = name
}
