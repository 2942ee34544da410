/*
 * Renders a YamlNode tree as block-style YAML into an Appendable. print starts at indent zero, and
 * appendYamlNode recurses with the indent passed down. A sequence opens each item on a new line,
 * while a mapping writes its first entry wherever the caller left off.
 */
package runtime.yaml

private const val INDENT = 2

/**
 * Matches a word character, or a run of word characters, hyphens and spaces that begins with a
 * word character and does not end in a space; such text needs no quotes.
 */
private val SIMPLE_SCALAR_REGEX = "^(?:\\w|(?:\\w[\\w\\- ]*[\\w\\-]))$".toRegex()

private fun Appendable.appendNewLine(indent: Int): Appendable {
    append('\n')
    for (i in 0 until indent) {
        append(' ')
    }
    return this
}

fun YamlNode.print(): String {
    val builder = StringBuilder()
    builder.appendYamlNode(this)
    return builder.toString()
}


internal fun Appendable.appendYamlNode(node: YamlNode, currentIndent: Int = 0): Appendable {
    when (node) {
        is YamlNode.Scalar -> {
            if (node.value.matches(SIMPLE_SCALAR_REGEX)) {
                if (node.escapeExplicitly) {
                    append('\'').append(node.value).append('\'')
                } else {
                    append(node.value)
                }
            } else if (!node.value.contains('\n')) {
                // Single-line text that fails the pattern is single-quoted, with each inner quote
                // doubled: it's becomes 'it''s'.
                append('\'').append(node.value.replace("'", "''")).append('\'')
            } else {
                append('|')

                // Necessary indent prefix with indentation indicators
                val lines = node.value.lines()
                val newIndent = currentIndent + INDENT
                // A line that begins with a space would be read as indentation, so an explicit
                // indicator of 2 is written.
                if (lines.any { it.startsWith(' ') }) {
                    append(INDENT.toString())
                }
                // "a\nb" gives |-, "a\n" gives |, and "a\n\n" gives |+ with the final empty piece
                // dropped. This branch needs a newline, so there are at least two lines.
                val linesToPrint = when {
                    /* If the last line is not empty, use strip */
                    lines.last().isNotEmpty() -> {
                        append('-')
                        lines
                    }
                    /* Otherwise if the second last line is not empty, use <no indicator> */
                    lines[lines.lastIndex - 1].isNotEmpty() -> lines
                    /* Otherwise use keep */
                    else -> {
                        append('+')
                        lines.dropLast(1)
                    }
                }

                linesToPrint.forEach { line ->
                    appendNewLine(newIndent).append(line)
                }
            }
        }
        is YamlNode.Sequence -> {
            if (node.value.isEmpty()) {
                append("[]")
            } else {
                node.value.forEach {
                    appendNewLine(currentIndent + INDENT - INDENT).append("- ")
                    // Non-scalar items go one step deeper, so their later lines align after "- ".
                    appendYamlNode(it, if (it is YamlNode.Scalar) currentIndent else currentIndent + INDENT)
                }
            }
        }
        is YamlNode.Mapping -> {
            if (node.value.isEmpty()) {
                append("{}")
            } else {
                node.value.forEachIndexed { index, (key, value) ->
                    if (index > 0) appendNewLine(currentIndent)
                    appendYamlNode(key, currentIndent).append(": ")
                    when (value) {
                        is YamlNode.Mapping -> {
                            appendNewLine(currentIndent + INDENT)
                            appendYamlNode(value, currentIndent + INDENT)
                        }
                        else -> {
                            // A sequence value starts with its own newline, so its dashes sit at
                            // the key's indent, while a scalar stays on the key's line.
                            appendYamlNode(value, currentIndent)
                        }
                    }
                }
            }
        }
    }

    return this
}
