/*
 * Adds a Solution property that returns the view-provider extension.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.ide.model.Solution

/**
 * Gets the named view-provider extension on the Solution, or creates it lazily.
 */
val Solution.generateViewProviderModel get() = getOrCreateExtension("generateViewProviderModel", ::GenerateViewProviderModel)
