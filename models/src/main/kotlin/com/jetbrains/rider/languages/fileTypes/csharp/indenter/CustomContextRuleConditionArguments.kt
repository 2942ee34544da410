package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * What a rule's context condition gets: the text, the settings and the node the rule would start at.
 */
class CustomContextRuleConditionArguments(
    val text: TextContent,
    val settings: IndentingEditorSettings,
    val node: TreeWalker<*>
)
