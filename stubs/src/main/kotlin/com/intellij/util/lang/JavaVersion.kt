// Stand-in for the IDE platform's Java version: feature.minor.update, parsed from a version text such as
// the output of `java -version`.
package com.intellij.util.lang

data class JavaVersion(val feature: Int, val minor: Int, val update: Int) : Comparable<JavaVersion> {
  override fun compareTo(other: JavaVersion): Int = compareValuesBy(this, other, { it.feature }, { it.minor }, { it.update })

  override fun toString(): String = "$feature.$minor.$update"

  companion object {
    private val pattern = Regex("(?:version\\s+\"?)?(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?")

    /** The first version in [text] ("1.8.0_392" is Java 8); fails when there is none. */
    @JvmStatic
    fun parse(text: String): JavaVersion {
      val match = Regex("version\\s+\"([^\"]+)\"").find(text)?.groupValues?.get(1)?.let { pattern.find(it) }
                  ?: pattern.find(text.trim()).takeIf { text.trim().firstOrNull()?.isDigit() == true }
                  ?: throw IllegalArgumentException("No Java version in: $text")
      val numbers = match.groupValues.drop(1).map { it.toIntOrNull() ?: 0 }
      return if (numbers[0] == 1) JavaVersion(numbers[1], 0, numbers[2]) else JavaVersion(numbers[0], numbers[1], numbers[2])
    }
  }
}
