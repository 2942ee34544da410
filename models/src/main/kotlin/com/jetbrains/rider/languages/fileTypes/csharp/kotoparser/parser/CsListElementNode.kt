package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpElementType

/**
 * A delimited list that is not a block: in parentheses, brackets or angle brackets.
 */
class CsListElementNode(debugName: String) : CSharpElementType(debugName), CsListNode
