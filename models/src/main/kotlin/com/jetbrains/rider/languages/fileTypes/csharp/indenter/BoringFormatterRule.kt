package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * A formatting rule by name that applies only where the editorconfig values meet its conditions.
 */
interface BoringFormatterRule {
    /**
     * Every condition must hold; a rule with no conditions applies everywhere.
     */
    val name: String
    val conditions: List<EditorConfigCondition>

    /** Whether every condition's setting has one of the condition's values (a setting not given meets it). */
    fun isSuitable(editorConfigValues: Map<String, String>): Boolean =
        conditions.all { condition -> editorConfigValues[condition.name]?.let { it in condition.variants } ?: true }
}
