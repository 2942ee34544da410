/*
 * Gives each Solution a single InspectionsModel extension, created the first time it is accessed.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.ide.model.Solution

val Solution.inspectionsModel : InspectionsModel get() = getOrCreateExtension("inspectionsModel", ::InspectionsModel)
