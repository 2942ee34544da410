package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * What a custom replacer rule's calculation gets: the text, the region's first and last node, and
 * the rules in force.
 */
class CustomFormatterArguments(
    val text: TextContent,
    val startNode: TreeWalker<*>,
    val endNode: TreeWalker<*>,
    val lineBreakRules: LineBreakRulesSet,
    val spacerRules: SpacerRulesSet,
    val replacerRules: CustomReplacerRulesSet
)
