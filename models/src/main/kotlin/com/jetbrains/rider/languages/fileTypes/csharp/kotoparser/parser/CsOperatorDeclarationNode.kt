package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * The declaration of a operator (its node type).
 */
class CsOperatorDeclarationNode(debugName: String) : CsMemberDeclarationNode(debugName)
