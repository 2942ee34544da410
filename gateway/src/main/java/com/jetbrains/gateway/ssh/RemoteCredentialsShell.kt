/*
 * Pairs a shell executable string with its RemoteCredentialsShellType; as a plain class, instances
 * compare by identity.
 */
package com.jetbrains.gateway.ssh

class RemoteCredentialsShell(val executable: String,
                             val type: RemoteCredentialsShellType)
