package com.intellij.spaceport.gateway

import com.intellij.spaceport.runtime.spaceUIDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch

/**
 * Runs [block] on the UI thread (the Swing event thread) until this lifetime ends.
 */
fun Lifetime.launchOnUi(block: suspend CoroutineScope.() -> Unit): Job = launch(this, spaceUIDispatcher, block = block)

/**
 * Runs [block] on the UI thread until this object's lifetime ends.
 */
fun Lifetimed.launchOnUi(block: suspend CoroutineScope.() -> Unit): Job = lifetime.launchOnUi(block)
