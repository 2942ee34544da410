package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.progress.ProgressIndicator
import org.jetbrains.annotations.Nls

/**
 * A fix the deploy failure dialog offers: [text] on its link, [afterExecutionText] once it ran.
 */
interface DeployFixAction {
  @get:Nls
  val text: String

  @get:Nls
  val afterExecutionText: String

  /**
   * progress may be null, so a fix must run without an indicator.
   */
  suspend fun execute(progress: ProgressIndicator?)
}
