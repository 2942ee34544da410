// Stand-in for the IDE platform's SftpChannelNoSuchFileException: the remote file or folder does not exist.
package com.intellij.ssh

class SftpChannelNoSuchFileException(message: String?, cause: Throwable? = null) : SshException(message, cause)
