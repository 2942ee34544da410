package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * What the modifiers before a declaration were: none, only words that may also be something else
 * (static, async, partial, ...), or at least one that is surely a modifier (public, override, ...).
 */
enum class ModifiersKind {
    NoModifiers,
    MayBeModifiers,
    ObviousModifiers
}
