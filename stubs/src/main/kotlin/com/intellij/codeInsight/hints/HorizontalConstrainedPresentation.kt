// Stand-in for the IDE platform's HorizontalConstrainedPresentation: an inline presentation with its constraints.
package com.intellij.codeInsight.hints

import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.RecursivelyUpdatingRootPresentation

class HorizontalConstrainedPresentation(override val root: RecursivelyUpdatingRootPresentation, override val constraints: HorizontalConstraints?) :
  ConstrainedPresentation<InlayPresentation, HorizontalConstraints>
