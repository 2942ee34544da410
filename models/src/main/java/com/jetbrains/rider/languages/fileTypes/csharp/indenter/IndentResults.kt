/*
 * Collects one indent string per line of the inclusive range lineFrom..lineTo, filled either in
 * order via addNext or by absolute line via add. Sizes become indent strings through the settings.
 * build asserts every slot was filled; untouched slots keep an empty string.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.indenter

internal class IndentResults(private val settings: IndentingEditorSettings, private val lineFrom: Long, private val lineTo: Long, lastIndentLine: Long = -1) {
  private val result = Array((lineTo - lineFrom).toInt() + 1) { "" }
  private var actualSize = 0
  val collectedSize
    get() = actualSize

  var lastIndentedLine: Long = lastIndentLine
    private set

  fun isEmpty() = actualSize <= 0
  val lastIndentSize
    get() = if (actualSize == 0) null else settings.getAbsoluteIndentSize(result[actualSize - 1])

  fun build(): List<String> {
    assert(collectedSize == result.size) { "Not all indents were collected. Expected size ${result.size}, Actual: $collectedSize" }
    return result.toList()
  }


  /**
   * Writes at the current fill count and moves lastIndentedLine forward by one.
   */
  fun addNext(indent: String) {
    result[actualSize] = indent
    actualSize++
    lastIndentedLine += 1
  }

  fun addNext(size: Long) {
    // Zero and negative sizes both become an indent of size 0.
    addNext(settings.getIndentString(if (size > 0) size.toInt() else 0))
  }

  /**
   * lastIndentedLine follows even out-of-range lines, but only in-range lines are stored;
   * actualSize grows to the highest written index plus one.
   */
  fun add(line: Long, indent: String) {
    if (line > lastIndentedLine) lastIndentedLine = line

    if (line > lineTo) return
    if (lineFrom > line) return
    val lineIndex = (line - lineFrom).toInt()
    if (lineIndex >= actualSize) actualSize = lineIndex + 1
    result[lineIndex] = indent
  }

  fun add(line: Long, size: Long) {
    add(line, settings.getIndentString(size))
  }
}
