package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * A declaration: of a namespace, a type, a member or an enum member.
 */
open class CsDeclarationNode(debugName: String) : CsStatementNode(debugName)
