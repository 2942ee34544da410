package com.intellij.spaceport.settings

/**
 * The server the user signed in to last, and whether signing in to it again is on.
 */
data class SpaceServerSettings(var enabled: Boolean = false, var server: String = "")
