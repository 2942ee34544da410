package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * Custom replacer rules; the first whose region starts at a node wins.
 */
class CustomReplacerRulesSet(val rules: List<CustomReplacerRule> = emptyList()) {
    /**
     * True when no custom rule was given, since the list defaults to empty.
     */
    fun isEmpty(): Boolean = rules.isEmpty()
}
