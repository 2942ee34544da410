/*
 * Gives each Solution a radRefactoringModel, fetched or created via getOrCreateExtension.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.radRefactoringModel: RadRefactoringModel get() = getOrCreateExtension("radRefactoringModel", RadRefactoringModelPregeneratedRadRefactoringModelClosure)
