package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * A statement that ends with its line's semicolon (an expression, a declaration of variables, an accessor, a using directive).
 */
open class CsLineStatementNode(debugName: String) : CsStatementNode(debugName)
