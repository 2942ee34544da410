/*
 * Adds a cppFullLineModel property that gets or creates this extension on a Solution.
 */
package com.jetbrains.rd.ide.model

val Solution.cppFullLineModel get() = getOrCreateExtension("cppFullLineModel", ::CppFullLineModel)
