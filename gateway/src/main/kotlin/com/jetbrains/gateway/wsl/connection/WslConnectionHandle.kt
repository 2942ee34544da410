package com.jetbrains.gateway.wsl.connection

import com.jetbrains.gateway.ssh.connection.SshConnectionHandle

/**
 * A connection to a backend in a WSL distribution: a thin client, shown like one over SSH.
 */
typealias WslConnectionHandle = SshConnectionHandle
