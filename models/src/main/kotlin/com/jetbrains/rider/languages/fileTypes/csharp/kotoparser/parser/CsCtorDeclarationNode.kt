package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * The declaration of a ctor (its node type).
 */
class CsCtorDeclarationNode(debugName: String) : CsMemberDeclarationNode(debugName)
