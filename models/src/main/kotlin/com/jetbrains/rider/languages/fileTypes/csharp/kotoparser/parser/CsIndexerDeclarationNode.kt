package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * The declaration of a indexer (its node type).
 */
class CsIndexerDeclarationNode(debugName: String) : CsMemberDeclarationNode(debugName)
