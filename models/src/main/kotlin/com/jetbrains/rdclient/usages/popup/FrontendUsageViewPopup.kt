package com.jetbrains.rdclient.usages.popup

import com.intellij.openapi.project.Project
import com.intellij.usages.UsageViewPresentation
import com.jetbrains.rd.ide.model.RdShowUsagesSession
import com.jetbrains.rdclient.usages.FrontendUsageViewImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** The usage view of a show usages popup, of the backend's show usages session; its scope ends when it is closed. */
class FrontendUsageViewPopup(project: Project, val coroutineScope: CoroutineScope, session: RdShowUsagesSession) :
  FrontendUsageViewImpl(project, UsageViewPresentation().apply { tabText = session.title }, emptyArray()) {
  init {
    // Set at construction, so a popup's view always has its session.
    setSession(session)
  }

  override fun dispose() {
    // The popup's coroutines are cancelled before the view is torn down, so none of them runs
    // against a disposed view.
    coroutineScope.cancel()
    super.dispose()
  }
}
