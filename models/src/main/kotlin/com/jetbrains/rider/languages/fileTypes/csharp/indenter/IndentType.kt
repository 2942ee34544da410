package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * How a rule's region is indented: one level more (STANDARD), one less, at zero, by one space,
 * as much as its parent (SKIP), as before its parent (CANCEL), aligned to the region's start
 * (ALIGNMENT), as the line before (RESET); or its lines are taken from a calculator (CUSTOM), left
 * as they are (LEAVE_AS_IS), or moved with the line they follow (SAVE_RELATIVE).
 */
enum class IndentType {
    STANDARD,
    NEGATIVE_STANDARD,
    ABSOLUTE_ZERO,
    SINGLE_SPACE,
    SKIP,
    CANCEL,
    ALIGNMENT,
    RESET,
    /**
     * Goes with IndentingRule.calculate, which gets CustomIndenterArguments and may return null
     * instead of a list of strings.
     */
    CUSTOM,
    LEAVE_AS_IS,
    SAVE_RELATIVE
}
