/*
 * Suspends until the flow emits a non-null value, then returns it.
 */
package com.intellij.spaceport.gateway.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

suspend fun <T> Flow<T>.firstNotNull(): T {
  return first { it != null }
}
