package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * The declaration of a property (its node type).
 */
class CsPropertyDeclarationNode(debugName: String) : CsMemberDeclarationNode(debugName)
