// Stand-in for the IDE platform's ColoredText: a text of fragments, each with its attributes (not shown).
package com.intellij.ui

class ColoredText private constructor(private val parts: List<String>) {
  fun fragments(): List<String> = parts

  class Builder {
    private val parts = mutableListOf<String>()

    fun append(fragment: String): Builder = also { parts.add(fragment) }

    /**
     * Drops the attributes, which the platform's ColoredText keeps.
     */
    fun append(fragment: String, attributes: SimpleTextAttributes): Builder = append(fragment)

    fun build(): ColoredText = ColoredText(parts.toList())
  }

  companion object {
    @JvmStatic
    fun builder(): Builder = Builder()
  }
}
