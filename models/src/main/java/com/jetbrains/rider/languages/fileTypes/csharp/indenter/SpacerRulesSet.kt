package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * Basically holds rules and has filtering methods
 */
class SpacerRulesSet(val rules: List<SpacerRule>) {
    /**
     * Returns the first rule matching the given pair of nodes
     */
    internal fun getRuleOrNull(l: TreeWalker<*>, r: TreeWalker<*>): SpacerRule? {
        // Order matters: the first matching rule wins, so more specific rules must come earlier.
        return rules.firstOrNull { it.predicate(l, r) }
    }

    /**
     * Creates a new set using local EditorConfig configuration
     */
    fun createFor(editorConfigValues: List<Pair<String, String>>) = SpacerRulesSet(
        rules.filter { it.isSuitable(editorConfigValues.toMap()) }.toList()
    )
}
