// Stand-in for the IDE platform's HighlighterTargetArea: whether a highlighter covers its exact range or whole lines.
package com.intellij.openapi.editor.markup

enum class HighlighterTargetArea { EXACT_RANGE, LINES_IN_RANGE }
