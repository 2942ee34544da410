package com.intellij.spaceport.auth

import com.intellij.openapi.diagnostic.Logger

/**
 * This logger is shared by the auth package. Inside SpaceOAuthService its companion's own LOG
 * shadows it.
 */
internal val LOG: Logger = Logger.getInstance("#com.intellij.spaceport.auth")
