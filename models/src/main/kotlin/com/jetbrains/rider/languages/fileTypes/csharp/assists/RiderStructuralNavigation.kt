package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpFile

/**
 * When Tab keeps its ordinary meaning although structural navigation is on (the backend's choices).
 */
data class TabNavigationBehaviour(
  val forced: Boolean,
  val disabledAtLineEnd: Boolean,
  val disabledOnSelection: Boolean,
  val disabledOnIndenting: Boolean,
  val disabledInCommentsAndStringLiterals: Boolean,
  val backwardEnabledAtStrictLineEnd: Boolean
)

/**
 * A project's structural navigation state, as the backend sets it: whether Tab moves between code elements, whether
 * the current selection was made by it, and when Tab falls back to its ordinary meaning.
 */
class RiderStructuralNavigation {
  /**
   * Off until the backend turns it on.
   */
  val isEnabled: Property<Boolean> = Property(false)
  val isSelectedByTabNavigation: Property<Boolean> = Property(false)
  /**
   * All false: Tab's ordinary meaning is neither forced nor kept in any case until the backend
   * sends its choices.
   */
  val settings: Property<TabNavigationBehaviour> = Property(TabNavigationBehaviour(false, false, false, false, false, false))

  companion object {
    // One instance per project, taken from the project's services.
    fun getInstance(project: Project): RiderStructuralNavigation = project.service()
  }
}

/**
 * Tests the PSI class only, not the file's name or language.
 */
fun isCSharpFile(file: PsiFile): Boolean = file is CSharpFile
