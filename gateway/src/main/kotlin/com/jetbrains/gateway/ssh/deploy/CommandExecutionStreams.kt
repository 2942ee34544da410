package com.jetbrains.gateway.ssh.deploy

import java.io.InputStream
import java.io.OutputStream

/**
 * The three streams of a running remote command.
 */
class CommandExecutionStreams(val stdout: InputStream, val stderr: InputStream, val stdin: OutputStream)
