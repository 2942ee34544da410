// Stand-in for the IDE platform's SeparatorPlacement: where a highlighter draws its line separator.
package com.intellij.openapi.editor.markup

enum class SeparatorPlacement { TOP, BOTTOM }
