package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * What a custom rule's calculator gets: the text, the indent its region starts with, the lines to
 * indent, the settings and rules, and the region's first and last node.
 */
class CustomIndenterArguments(
    val text: TextContent,
    val initialIndent: String,
    val lines: LongRange,
    val settings: IndentingEditorSettings,
    val rules: IndenterRulesSet,
    val openNode: TreeWalker<*>,
    val exitNode: TreeWalker<*>
)
