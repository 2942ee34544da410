// Stand-in for the IDE platform's SshTransportException: the SSH connection could not be made or was lost.
package com.intellij.ssh

open class SshTransportException(message: String?, cause: Throwable? = null) : SshException(message, cause)
