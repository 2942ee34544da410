package com.jetbrains.rider.languages.fileTypes.csharp.indenter

//Entry point for rule application. Handles editorconfig logic.
class IndenterRulesSet(val rules: List<IndentingRule>) {
    /**
     * Keeps only rules whose conditions match the given editorconfig values; later duplicate keys
     * override earlier ones.
     */
    fun createFor(editorConfigValues: List<Pair<String, String>>) =
        IndenterRulesSet(rules.filter { it.isSuitable(editorConfigValues.toMap()) }.toList())
}
