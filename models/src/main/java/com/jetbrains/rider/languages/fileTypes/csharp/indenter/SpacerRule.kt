package com.jetbrains.rider.languages.fileTypes.csharp.indenter

data class SpacerRule(
    override val name: String,
    val type: SpacerType,
    override val conditions: List<EditorConfigCondition>,

    /**
     * Decides whether the rule applies between [lNode] and [rNode]
     */
    val predicate: (lNode: TreeWalker<*>, rNode: TreeWalker<*>) -> Boolean
) : BoringFormatterRule {

    /**
     * The name is used as the string form, such as when a rule is logged.
     */
    override fun toString() = name
}
