package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * A rule on the line breaks between the node before a gap and the node after it.
 */
data class LineBreakRule(
    override val name: String,
    val type: LineBreakType,
    override val conditions: List<EditorConfigCondition>,
    val predicate: (prevNode: TreeWalker<*>, nextNode: TreeWalker<*>) -> Boolean
) : BoringFormatterRule {
    /**
     * Replaces the data class toString so only the name is printed, not the predicate.
     */
    override fun toString() = name
}
