/*
 * Describes tab or space indentation and converts between leading whitespace and column widths,
 * counting a tab as tabWidth columns and a space as one. getIndentString turns a width back into
 * whitespace, and parse builds settings from editorconfig-style name/value pairs, starting from
 * default and overriding only the keys it recognizes.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.indenter

data class IndentingEditorSettings(
    val isTab: Boolean,
    val tabWidth: Int,
    val indentSize: Int,
    val smartTabs: Boolean? = null,
    val continuationIndentSize: Int? = null
) {
    /**
     * Columns per indent level: tabWidth when indenting with tabs, otherwise indentSize, so isTab
     * with tabWidth 8 and indentSize 4 gives 8.
     */
    internal val absoluteIndentSize = if (isTab) tabWidth else indentSize

    internal fun getAbsoluteIndentSize(line: TextContentLine) = getAbsoluteIndentSize(line.content)

    /**
     * Measures only the leading run of tabs and spaces and stops at the first other character, so
     * with tabWidth 4 a tab, two spaces and an x give 6, and an empty string gives 0.
     */
    internal fun getAbsoluteIndentSize(string: String): Int {
        var result = 0
        for (c in string)
            when (c) {
                '\t' -> result += tabWidth
                ' ' -> result++
                else -> return result
            }
        return result
    }
    
    /**
     * Sums the widths of the characters before offset, and each tab adds a full tabWidth wherever
     * it sits: with tabWidth 4, a tab followed by ab at offset 2 gives 5. An offset past the end
     * yields the width of the whole string.
     */
    internal fun getColumnNumber(string: CharSequence, offset: Long): Long {
        var currentColumn: Long = 0
        var currentIndex = 0
        for ((index, char) in string.withIndex()) {
            if (currentIndex >= offset) return currentColumn
            currentColumn += if (char == '\t') tabWidth else 1
            currentIndex++
        }
        return currentColumn
    }

    fun getAbsoluteIndentSize(string: CharSequence): Int {
        var result = 0
        for (c in string)
            when (c) {
                '\t' -> result += tabWidth
                ' ' -> result++
                else -> return result
            }
        return result
    }

    fun getIndentString(size: Long) = getIndentString(size.toInt())

    /**
     * With tabs, the width is split into whole tabs and leftover spaces, so size 10 with tabWidth
     * 4 gives two tabs and two spaces. A negative size makes repeat throw.
     */
    fun getIndentString(size: Int): String {
        var indent: String
        if (!isTab) {
            indent = " ".repeat(size)
        } else {
            val spaceCount = size % tabWidth
            val tabCount = (size - spaceCount) / tabWidth
            indent = "\t".repeat(tabCount) + " ".repeat(spaceCount)
        }
        return indent
    }

    companion object {
        val default = IndentingEditorSettings(false, 4, 4)
        
        //todo: do we really need fallbackValues parameter, or we can just get indents from neighbours?
        fun parse(
            editorConfigValues: List<Pair<String, String>>,
            fallbackValues: IndentingEditorSettings
        ): IndentingEditorSettings {
            var result = default
            var (isTab, tabWidth, indentSize, smartTabs, continuationIndentSize) = result

            // Names are matched case-insensitively, unknown names are ignored and later pairs
            // override earlier ones. An unparsable number, or a smart_tabs value other than true
            // or false, keeps the previous value, and indent_style switches to tabs only for the
            // value tab.
            for ((rawName, value) in editorConfigValues) {
                val name = rawName.lowercase()
                when (name) {
                    "indent_style" -> if (value.lowercase() == "tab") isTab = true
                    "tab_width" -> tabWidth = value.toIntOrNull() ?: tabWidth
                    "indent_size" -> indentSize = value.toIntOrNull() ?: indentSize
                    "smart_tabs" -> smartTabs = value.lowercase().toBooleanStrictOrNull() ?: smartTabs
                    "continuation_indent_size" -> continuationIndentSize = value.toIntOrNull() ?: continuationIndentSize
                }
            }

            result = IndentingEditorSettings(isTab, tabWidth, indentSize, smartTabs, continuationIndentSize)
            return result
        }
    }
}
