// Stand-in for the IDE platform's progress steps (no progress UI here: the step just runs).
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> indeterminateStep(text: String? = null, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)

/**
 * endFraction and text are ignored; the platform reports progress with them.
 */
suspend fun <T> progressStep(endFraction: Double, text: String? = null, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
