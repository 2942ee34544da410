package com.jetbrains.rdclient.usages

import com.intellij.openapi.project.Project
import com.intellij.usages.UsageTarget
import com.intellij.usages.UsageViewPresentation
import com.intellij.usages.impl.UsageViewImpl
import com.jetbrains.rd.ide.model.RdUsagesSession

/** A usage view of the frontend: it knows the backend's session whose usages it shows. */
open class FrontendUsageViewImpl(project: Project, presentation: UsageViewPresentation, targets: Array<out UsageTarget>) :
  UsageViewImpl(project, presentation, targets) {
  /**
   * Null until setSession is called; from outside it can be set but not cleared.
   */
  var session: RdUsagesSession? = null
    private set

  fun setSession(session: RdUsagesSession) {
    this.session = session
  }
}
