package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * The target an attribute names before its colon ("assembly:", "return:", ...).
 */
enum class AttributeLocation {
    /**
     * Used when the attribute names no target before a colon.
     */
    None,
    Method,
    Module,
    Property,
    Return,
    TypeParameter,
    Assembly,
    Type,
    Event,
    Field,
    Parameter
}
