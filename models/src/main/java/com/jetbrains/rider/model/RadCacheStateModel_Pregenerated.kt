/*
 * Adds a Solution property returning its radCacheStateModel extension, creating it when absent.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.radCacheStateModel: RadCacheStateModel get() = getOrCreateExtension("radCacheStateModel", ::RadCacheStateModel)
