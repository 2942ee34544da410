// Stand-in for the IDE platform's BlockConstrainedPresentation: a block presentation with its constraints.
package com.intellij.codeInsight.hints

import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.RecursivelyUpdatingRootPresentation

class BlockConstrainedPresentation(override val root: RecursivelyUpdatingRootPresentation, override val constraints: BlockConstraints?) :
  ConstrainedPresentation<InlayPresentation, BlockConstraints>
