// Stand-in for the IDE platform's RoundWithBackgroundPresentation: a presentation on a background with rounded corners.
package com.intellij.codeInsight.hints.presentation

import java.awt.Color

class RoundWithBackgroundPresentation(presentation: InlayPresentation, val arcWidth: Int, val arcHeight: Int, val color: Color?, val backgroundAlpha: Float) :
  StaticDelegatePresentation(presentation)
