package com.intellij.spaceport.settings

/**
 * The version of the permissions the connector has stored; version 1 is where a new installation starts.
 */
data class SpacePermissionsStorage(var version: Int = 1)
