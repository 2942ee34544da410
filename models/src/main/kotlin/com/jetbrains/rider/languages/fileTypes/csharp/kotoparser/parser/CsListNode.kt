package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * A node that is a delimited list (a block, a parameter or argument list, brackets): the indenter
 * aligns its items.
 */
interface CsListNode
