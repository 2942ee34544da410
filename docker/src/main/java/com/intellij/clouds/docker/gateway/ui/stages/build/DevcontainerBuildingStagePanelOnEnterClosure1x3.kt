/*
 * No-argument callback that cancels the captured progress indicator whenever it is invoked.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.openapi.progress.ProgressIndicator

internal class DevcontainerBuildingStagePanelOnEnterClosure1x3(private val progress: ProgressIndicator) : () -> Unit {
  override fun invoke() {
    progress.cancel()
  }
}
