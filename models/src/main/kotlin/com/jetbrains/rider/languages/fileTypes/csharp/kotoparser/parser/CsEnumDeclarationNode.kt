package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * The declaration of an enum.
 */
class CsEnumDeclarationNode(debugName: String) : CsTypeDeclarationNode(debugName)
