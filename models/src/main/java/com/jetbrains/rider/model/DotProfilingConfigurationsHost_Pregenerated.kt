/*
 * Gives Solution a property that returns its dotProfilingConfigurationsHost extension, creating it
 * on first access.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.dotProfilingConfigurationsHost: DotProfilingConfigurationsHost get() = getOrCreateExtension("dotProfilingConfigurationsHost", DotProfilingConfigurationsHost::class) { @Suppress("DEPRECATION") DotProfilingConfigurationsHost() }
