package com.intellij.spaceport.runtime

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing

/** Where the connector's UI work runs: the Swing event thread. */
val spaceUIDispatcher: CoroutineContext = Dispatchers.Swing

/** Where the connector's long work runs (the service's registries filled once): off the event thread. */
val spaceLongActivityDispatcher: CoroutineContext = Dispatchers.IO
