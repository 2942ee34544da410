package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * A block in braces: a list of statements, members or elements.
 */
class CsBlockListNode(debugName: String) : CsStatementNode(debugName), CsListNode
