/*
 * Gives Solution an xdtModel extension, which is created on first access.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.xdtModel get() = getOrCreateExtension("xdtModel", ::XdtModel)
