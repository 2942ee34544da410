/*
 * Exposes the call hierarchy model on a Solution, creating it on first access.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.callHierarchyModel: CallHierarchyModel get() = this.getOrCreateExtension("callHierarchyModel", CallHierarchyModelPregeneratedCallHierarchyModelClosure)
