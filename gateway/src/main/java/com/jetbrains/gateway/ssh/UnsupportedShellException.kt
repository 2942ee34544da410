/*
 * Exception that carries the remote shell found to be unsupported.
 */
package com.jetbrains.gateway.ssh

class UnsupportedShellException(val shell: RemoteCredentialsShell) : Exception()
