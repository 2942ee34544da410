// Stand-in for the IDE platform's SshException: any failure of an SSH connection or channel.
package com.intellij.ssh

open class SshException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
