package com.intellij.spaceport.gateway.auth

/**
 * A sign-in the service refused, with its description.
 */
class AuthException(message: String) : Exception(message)
