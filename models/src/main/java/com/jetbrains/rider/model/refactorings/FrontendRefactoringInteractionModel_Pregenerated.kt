/*
 * Adds a Solution property that returns the refactoring interaction extension under its name.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.ide.model.Solution

/**
 * Returns the Solution's extension stored under this name, creating it on first access.
 */
val Solution.frontendRefactoringInteractionModel get() = getOrCreateExtension("frontendRefactoringInteractionModel", ::FrontendRefactoringInteractionModel)
