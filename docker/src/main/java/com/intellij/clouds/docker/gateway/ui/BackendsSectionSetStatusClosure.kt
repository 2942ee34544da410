/*
 * Adds a single row to the given panel that shows the status text as a centered comment.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Panel

internal class BackendsSectionSetStatusClosure(
  private val statusText: String,
) : (Panel) -> Unit {

  override fun invoke(panel: Panel) {
    panel.row {
      comment(statusText)
        .align(Align.CENTER)
    }
  }
}
