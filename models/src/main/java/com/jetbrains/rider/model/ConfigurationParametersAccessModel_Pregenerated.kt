/*
 * Gives each Solution lazy access to its ConfigurationParametersAccessModel: the model is created
 * on first access under a fixed extension name and reused afterwards.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.configurationParametersAccessModel: com.jetbrains.rider.model.ConfigurationParametersAccessModel get() = getOrCreateExtension("configurationParametersAccessModel", com.jetbrains.rider.model.ConfigurationParametersAccessModel::class) { com.jetbrains.rider.model.ConfigurationParametersAccessModel() }
