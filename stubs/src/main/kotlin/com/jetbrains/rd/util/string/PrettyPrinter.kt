// Stand-in for the rd framework's PrettyPrinter: builds indented (or single-line) text.
package com.jetbrains.rd.util.string

class PrettyPrinter {
  private val builder = StringBuilder()
  private var indentLevel = 0
  private var lineStart = true
  private var singleLine = false

  fun singleLine(): PrettyPrinter = apply { singleLine = true }

  fun print(text: String) {
    val lines = text.split("\n")
    lines.forEachIndexed { i, line ->
      if (i > 0) newLine()
      if (line.isNotEmpty()) {
        if (lineStart && !singleLine) builder.append("  ".repeat(indentLevel))
        builder.append(line)
        lineStart = false
      }
    }
  }

  fun println(text: String = "") {
    print(text)
    newLine()
  }

  private fun newLine() {
    if (singleLine) {
      if (!lineStart && builder.isNotEmpty() && builder.last() != ' ') builder.append(' ')
    }
    else builder.append('\n')
    lineStart = true
  }

  inline fun indent(block: PrettyPrinter.() -> Unit) {
    changeIndent(1)
    try {
      block()
    }
    finally {
      changeIndent(-1)
    }
  }

  fun changeIndent(delta: Int) {
    indentLevel += delta
  }

  override fun toString(): String = builder.toString()
}
