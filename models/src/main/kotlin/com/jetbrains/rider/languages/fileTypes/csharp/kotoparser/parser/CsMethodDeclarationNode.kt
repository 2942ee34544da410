package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * The declaration of a method (its node type).
 */
class CsMethodDeclarationNode(debugName: String) : CsMemberDeclarationNode(debugName)
