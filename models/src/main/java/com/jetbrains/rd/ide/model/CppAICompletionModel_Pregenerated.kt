/*
 * Adds a cppAICompletionModel property that gets or creates this extension on a Solution.
 */
package com.jetbrains.rd.ide.model

val Solution.cppAICompletionModel get() = getOrCreateExtension("cppAICompletionModel", ::CppAICompletionModel)
