/*
 * Gives each Solution one AssemblyExplorerModel extension, created on first access.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.assemblyExplorerModel: AssemblyExplorerModel get() = getOrCreateExtension("assemblyExplorerModel", ::AssemblyExplorerModel)
