/*
 * Bundles an exit code, which may be null, with stdout and stderr strings; as a data class it gets
 * value equality.
 */
package com.jetbrains.gateway.ssh

data class RemoteCredentialsExecResult(val exitCode: Int?, val stdout: String, val stderr: String)
