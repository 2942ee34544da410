// Stand-in for IJent's coroutine naming helper.
@file:JvmName("IjentCoroutines")
package com.intellij.platform.ijent

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** A coroutine name made of the scope's own name and [name]. */
fun CoroutineScope.coroutineNameAppended(name: String): CoroutineContext =
  CoroutineName(coroutineContext[CoroutineName]?.let { "${it.name} > $name" } ?: name)
