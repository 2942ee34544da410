/*
 * Adds a diagnosticsModel property to Solution that gets or creates the extension under one fixed
 * name.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.diagnosticsModel get() = getOrCreateExtension("diagnosticsModel", ::DiagnosticsModel)
