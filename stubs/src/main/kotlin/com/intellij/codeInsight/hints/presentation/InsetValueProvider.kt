// Stand-in for the IDE platform's InsetValueProvider: the insets of a presentation, worked out when asked.
package com.intellij.codeInsight.hints.presentation

interface InsetValueProvider {
  val left: Int get() = 0
  val right: Int get() = 0
  val top: Int get() = 0
  val down: Int get() = 0
}
