package com.intellij.spaceport.auth

import circlet.platform.api.oauth.XScope

/**
 * Reads the scope the token endpoint granted; an empty scope is the full scope.
 */
fun String.parseXScope(): XScope =
    if (isBlank() || trim() == XScope.All.serialize()) XScope.All else XScope.Specific(trim().split(' ').filter { it.isNotEmpty() })
