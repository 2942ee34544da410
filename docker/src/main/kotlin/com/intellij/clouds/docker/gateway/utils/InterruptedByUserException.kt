package com.intellij.clouds.docker.gateway.utils

/** The user cancelled a dialog of the flow: the flow ends without an error. */
class InterruptedByUserException : IllegalStateException("Interrupted by user")
