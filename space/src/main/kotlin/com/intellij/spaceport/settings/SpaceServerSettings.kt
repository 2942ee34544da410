package com.intellij.spaceport.settings

/**
 * The server the user is signed in to, and whether it signs in again at the next start (both cleared at sign-out).
 */
data class SpaceServerSettings(var enabled: Boolean = false, var server: String = "")
