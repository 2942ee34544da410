package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * A keyword operator statement: a keyword, its parenthesised part and the statement it governs (if, while, for, using, ...).
 */
open class CsKopsNode(debugName: String) : CsStatementNode(debugName)
