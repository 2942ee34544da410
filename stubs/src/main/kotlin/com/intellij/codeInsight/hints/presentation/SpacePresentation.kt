// Stand-in for the IDE platform's SpacePresentation: empty room of a size.
package com.intellij.codeInsight.hints.presentation

class SpacePresentation(override val width: Int, override val height: Int) : InlayPresentation {
  override fun toString(): String = " "
}
