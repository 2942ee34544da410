package com.jetbrains.rider.model

/** Creates the RadRefactoringModel extension on first access. */
internal object RadRefactoringModelPregeneratedRadRefactoringModelClosure : () -> RadRefactoringModel {
    /**
     * Builds a new model on every call; the object itself keeps nothing between calls.
     */
    override fun invoke(): RadRefactoringModel = RadRefactoringModel()
}
