package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * What a custom replacer rule's start condition gets: the text and the node it is asked about.
 */
class ReplacerRuleArguments(val text: TextContent, val node: TreeWalker<*>)
