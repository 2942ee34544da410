package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * What a parenthesised part is, judged by the token after its closing parenthesis.
 */
enum class AfterRParenthResult {
    ExplicitCast,
    DeconstructionAssignment,
    Lambda,
    /**
     * Given when the token after the parenthesis tells none of the others apart.
     */
    Unknown
}
