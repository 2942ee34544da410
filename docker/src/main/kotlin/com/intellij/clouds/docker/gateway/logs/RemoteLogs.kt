package com.intellij.clouds.docker.gateway.logs

/** The log folders of an IDE backend in a dev container: the IDE's common logs and the project's logs. */
internal data class RemoteLogs(val commonLogsDir: String, val logsDir: String)
