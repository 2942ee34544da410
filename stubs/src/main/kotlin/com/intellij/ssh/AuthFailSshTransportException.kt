// Stand-in for the IDE platform's AuthFailSshTransportException: the host refused every offered credential.
package com.intellij.ssh

class AuthFailSshTransportException(message: String?, cause: Throwable? = null) : SshTransportException(message, cause)
