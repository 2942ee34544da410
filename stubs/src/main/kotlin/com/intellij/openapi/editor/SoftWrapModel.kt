// Stand-in for the IDE platform's SoftWrapModel and SoftWrap: where an editor wraps long lines.
package com.intellij.openapi.editor

fun interface SoftWrapModel {
  /** The soft wrap at [offset], or null. */
  fun getSoftWrap(offset: Int): SoftWrap?
}

interface SoftWrap {
  val start: Int

  val end: Int
}
