package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * A declaration of a type's member.
 */
open class CsMemberDeclarationNode(debugName: String) : CsDeclarationNode(debugName)
