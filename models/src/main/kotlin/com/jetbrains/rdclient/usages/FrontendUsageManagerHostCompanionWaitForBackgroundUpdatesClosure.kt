package com.jetbrains.rdclient.usages

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.usages.impl.UsageViewEx
import com.intellij.usages.impl.UsageViewImpl

/** Waits, under a modal progress, until the usage view has shown every usage added to it. */
class FrontendUsageManagerHostCompanionWaitForBackgroundUpdatesClosure(
  project: Project,
  private val usageView: UsageViewEx,
  title: String,
) : Task.Modal(project, title, false) {
  /**
   * The modal task cannot be cancelled (false above); views that are not UsageViewImpl are not
   * waited for at all.
   */
  override fun run(indicator: ProgressIndicator) {
    (usageView as? UsageViewImpl)?.waitForUpdateRequestsCompletion()
  }
}
