package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * Where the parser stands: at file (or namespace) level, in a type's body, in a code body, or
 * inside a statement.
 */
enum class DeclartationScope {
    File,
    Type,
    Body,
    Statement
}
