package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpElementType

/**
 * A statement: a node that the indenter lays out as one.
 */
open class CsStatementNode(debugName: String) : CSharpElementType(debugName)
