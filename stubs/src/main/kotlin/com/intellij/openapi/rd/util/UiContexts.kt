// Stand-in for the IDE platform's rd UI helpers: the event dispatch thread whatever modal dialog is shown.
package com.intellij.openapi.rd.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

suspend fun <T> withUiAnyModalityContext(action: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Swing, action)
