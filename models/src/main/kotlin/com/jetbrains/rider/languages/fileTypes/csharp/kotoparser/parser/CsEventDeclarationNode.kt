package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * The declaration of a event (its node type).
 */
class CsEventDeclarationNode(debugName: String) : CsMemberDeclarationNode(debugName)
