// Stand-in for the IDE platform's RoamingType (settings sync is not stood in: all stay local).
package com.intellij.openapi.components

enum class RoamingType { DEFAULT, PER_OS, DISABLED }
