package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * The declaration of a destructor (its node type).
 */
class CsDestructorDeclarationNode(debugName: String) : CsMemberDeclarationNode(debugName)
