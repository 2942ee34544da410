package com.jetbrains.rdclient.usages

import com.intellij.find.actions.ShowUsagesAction
import com.intellij.find.actions.ShowUsagesParameters
import com.intellij.psi.search.GlobalSearchScope
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdShowUsagesSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.editors.toEditorOrNull
import com.jetbrains.rdclient.usages.popup.FrontendShowUsagesActionHandler
import com.jetbrains.rdclient.usages.popup.FrontendShowUsagesCustomizer
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a show usages session of the backend in the show usages popup, at the session's editor, in the scopes the
 * customizer gives (all places by default); the popup's handler lives as long as the session ([index] in [model]).
 */
class FrontendUsageManagerHostBindWithModelClosure1x1(
  private val lifetime: Lifetime,
  private val session: RdShowUsagesSession,
  private val host: FrontendUsageManagerHost,
  private val model: FindUsagesModel,
  private val index: Int,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val project = host.project
    val customizer = FrontendShowUsagesCustomizer.instance
    // With no maximal scope from the customizer, the widest is the whole of the project, libraries
    // included.
    val maximalScope = customizer.getMaximalScope(project, session) ?: GlobalSearchScope.allScope(project)
    // The default scope falls back to the maximal one, so the search starts as wide as it may
    // unless the customizer narrows it.
    val searchScope = customizer.getDefaultScope(project, session) ?: maximalScope
    val handler = FrontendShowUsagesActionHandler(lifetime, project, model, session, searchScope, maximalScope)
    // An editor is passed only when the session names a text control that resolves to one;
    // otherwise the popup gets null.
    ShowUsagesAction.showElementUsages(ShowUsagesParameters.initial(project, session.textControlId?.toEditorOrNull()), handler)
  }

  /**
   * Names the closure by the session's index in the model.
   */
  override fun toString(): String = "show usages session $index"
}
