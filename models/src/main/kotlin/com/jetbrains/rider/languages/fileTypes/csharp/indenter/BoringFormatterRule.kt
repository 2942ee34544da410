package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * A formatting rule by name that applies only where the editorconfig values meet its conditions.
 */
interface BoringFormatterRule {
    val name: String

    fun isSuitable(editorConfigValues: Map<String, String>): Boolean
}
