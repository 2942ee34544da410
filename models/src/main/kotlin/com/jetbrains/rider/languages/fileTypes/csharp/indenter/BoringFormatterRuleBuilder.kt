package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * Builds a formatting rule: its name and the editorconfig conditions it applies under.
 */
open class BoringFormatterRuleBuilder(val name: String) {
    private val conditions = mutableListOf<EditorConfigCondition>()

    /** The rule applies only where the editorconfig setting [name] has one of [variants]. */
    fun editorConfig(name: String, vararg variants: String) {
        // Calling again with the same name adds a second condition rather than replacing the
        // first.
        conditions += EditorConfigCondition(name, variants.toList())
    }

    /**
     * Returns a copy, so later editorConfig calls do not change lists already handed out.
     */
    internal fun getConditions(): List<EditorConfigCondition> = conditions.toList()
}
