package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session

/**
 * What an operator token is in its context: between two operands, before one, or not known.
 */
@Suppress("ClassName", "EnumEntryName")
enum class opType {
    Binary,
    PrefixUnary,
    /**
     * Unknown: the context tells neither kind apart.
     */
    Unknown
}
