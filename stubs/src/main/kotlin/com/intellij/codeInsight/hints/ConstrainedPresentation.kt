// Stand-in for the IDE platform's ConstrainedPresentation: an inlay presentation's root with the constraints that
// place it.
package com.intellij.codeInsight.hints

import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.RecursivelyUpdatingRootPresentation

interface ConstrainedPresentation<Content : InlayPresentation, Constraints> {
  val root: RecursivelyUpdatingRootPresentation
  val constraints: Constraints?
}
