package com.jetbrains.gateway.ssh.deploy

import org.jetbrains.annotations.Nls

/**
 * A deploy step failed; the message is shown to the user.
 */
open class DeployException(@Nls message: String, cause: Throwable? = null) : Exception(message, cause)
