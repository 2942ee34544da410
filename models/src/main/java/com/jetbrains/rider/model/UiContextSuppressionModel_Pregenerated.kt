/*
 * Gives each Solution one UiContextSuppressionModel extension, fetched or created under a fixed
 * name.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.uiContextSuppressionModel get() = getOrCreateExtension("uiContextSuppressionModel", UiContextSuppressionModelPregeneratedUiContextSuppressionModelClosure)
