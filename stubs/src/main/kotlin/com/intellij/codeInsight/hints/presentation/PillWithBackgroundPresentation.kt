// Stand-in for the IDE platform's PillWithBackgroundPresentation: a presentation on a pill-shaped background (the
// editor's hint background where no color is given).
package com.intellij.codeInsight.hints.presentation

import java.awt.Color

class PillWithBackgroundPresentation(presentation: InlayPresentation, val color: Color?, val backgroundAlpha: Float) : StaticDelegatePresentation(presentation)
