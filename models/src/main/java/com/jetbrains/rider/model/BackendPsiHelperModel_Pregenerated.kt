/*
 * Adds a Solution property that gets this extension by name, or creates it if it does not exist
 * yet.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.backendPsiHelperModel : BackendPsiHelperModel get() = getOrCreateExtension("backendPsiHelperModel", ::BackendPsiHelperModel)
