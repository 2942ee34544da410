// Stand-in for the IDE platform's RoundWithBackgroundBorderedPresentation: a rounded background with a border.
package com.intellij.codeInsight.hints.presentation

import java.awt.Color

class RoundWithBackgroundBorderedPresentation(presentation: RoundWithBackgroundPresentation, val borderColor: Color?, val borderWidth: Int) :
  StaticDelegatePresentation(presentation)
