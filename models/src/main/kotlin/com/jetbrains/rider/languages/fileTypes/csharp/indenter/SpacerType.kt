package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * How many spaces a spacing rule wants between two nodes: exactly one, none, or at most one.
 */
enum class SpacerType {
    One,
    Zero,
    /**
     * Accepts no space or one space; two or more are too many.
     */
    ZeroOrOne
}
