/*
 * Gets the Solution's runInspectionsModel extension, creating it on first access.
 */
package com.jetbrains.rider.model

val com.jetbrains.rd.ide.model.Solution.runInspectionsModel get() = getOrCreateExtension("runInspectionsModel", ::RunInspectionsModel)
