/*
 * Lazily gets, or creates on first access, the auto-attach extension of a Solution.
 */
package com.jetbrains.rd.ide.model

val Solution.debuggerAutoAttachModel get() = getOrCreateExtension("debuggerAutoAttachModel", ::DebuggerAutoAttachModel)
