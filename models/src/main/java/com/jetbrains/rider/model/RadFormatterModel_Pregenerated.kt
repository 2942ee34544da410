/*
 * Gives each Solution a formatter model, created on first access and stored under the key
 * radFormatterModel.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.radFormatterModel: RadFormatterModel get() = getOrCreateExtension("radFormatterModel", RadFormatterModel::class) { RadFormatterModel() }
