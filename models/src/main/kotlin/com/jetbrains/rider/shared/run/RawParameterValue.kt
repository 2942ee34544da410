package com.jetbrains.rider.shared.run

/**
 * A command-line parameter kept exactly as given: on Windows it is neither quoted nor split.
 */
class RawParameterValue(private val value: String) : CharSequence by value {
  /**
   * getPreparedCommandList passes this string on unquoted.
   */
  override fun toString(): String = value
}
