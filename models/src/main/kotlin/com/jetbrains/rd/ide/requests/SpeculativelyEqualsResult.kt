package com.jetbrains.rd.ide.requests

/**
 * How a speculatively applied patch compares to the one that came back: the same changes, the same text edits split
 * differently, or different.
 */
enum class SpeculativelyEqualsResult {
  Equals,
  /**
   * Gives the same text result, but with the edits split differently.
   */
  Equivalent,
  Different,
}
