/*
 * Builds a cancellable progress window on the EDT, then runs the action under it through
 * ProgressManager on the caller's dispatcher.
 */
@file:JvmName("GatewayProtocolHandlerKt")

package com.jetbrains.gateway

import com.intellij.openapi.application.EDT
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.util.ProgressWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls

internal suspend fun withNonModalProgress(action: Runnable, @Nls title: String) = withContext(Dispatchers.EDT) {
  ProgressWindow(true, null)
}.let {
  // The title is set after withContext returns the window, so it happens off the EDT.
  it.title = title
  ProgressManager.getInstance().runProcess(action, it)
}
