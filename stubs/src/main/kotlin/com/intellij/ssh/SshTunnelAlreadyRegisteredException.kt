// Stand-in for the IDE platform's SshTunnelAlreadyRegisteredException: the local port of a tunnel is taken.
package com.intellij.ssh

class SshTunnelAlreadyRegisteredException(message: String?, cause: Throwable? = null) : SshException(message, cause)
