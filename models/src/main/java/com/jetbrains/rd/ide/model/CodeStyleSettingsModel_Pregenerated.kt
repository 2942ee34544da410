/*
 * Adds a codeStyleSettingsModel property to Solution that gets or creates the extension by that
 * name.
 */
package com.jetbrains.rd.ide.model

val Solution.codeStyleSettingsModel get() = getOrCreateExtension("codeStyleSettingsModel", ::CodeStyleSettingsModel)
