package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * The declaration of a delegate type.
 */
class CsDelegateDeclarationNode(debugName: String) : CsTypeDeclarationNode(debugName)
