package com.jetbrains.rider.model

/** Creates the UiContextSuppressionModel extension on first access. */
internal object UiContextSuppressionModelPregeneratedUiContextSuppressionModelClosure : () -> UiContextSuppressionModel {
    /**
     * Each call builds a new UiContextSuppressionModel; nothing is cached here.
     */
    override fun invoke(): UiContextSuppressionModel = UiContextSuppressionModel()
}
