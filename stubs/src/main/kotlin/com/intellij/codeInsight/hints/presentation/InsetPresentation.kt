// Stand-in for the IDE platform's InsetPresentation: a presentation with fixed insets around it.
package com.intellij.codeInsight.hints.presentation

class InsetPresentation(presentation: InlayPresentation, left: Int, right: Int, top: Int, down: Int) :
  DynamicInsetPresentation(presentation, object : InsetValueProvider {
    override val left = left
    override val right = right
    override val top = top
    override val down = down
  })
