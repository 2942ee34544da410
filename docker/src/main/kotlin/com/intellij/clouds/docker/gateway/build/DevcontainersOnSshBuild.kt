package com.intellij.clouds.docker.gateway.build

import com.intellij.clouds.docker.devcontainers.cli.DevcontainersCli
import com.intellij.clouds.docker.devcontainers.cli.logging.LogRecord
import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.connectionBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Builds a dev container from sources of the SSH host of a Docker server: the devcontainers CLI (its
 * classpath copied to the host) runs there with the host's Java and engine, and its log records come back.
 */
object DevcontainersOnSsh {
  private val logger = Logger.getInstance(DevcontainersOnSsh::class.java)

  suspend fun build(agent: DockerAgent, config: SshConfig, sources: DockerDevcontainerDeployContext.BuildFromRemoteSources): Devcontainer {
    val builder = config.copyToCredentials().connectionBuilder()
    // This is null when the coroutine context holds no messages printer; the CLI's output then
    // goes only to the IDE log.
    val pipe = DockerMessagesPrinter.getMessagesPrinter(currentCoroutineContext())?.let { DockerTerminalPipe.WithTty.asPipe(it) }

    val javaCheck = runInterruptible(Dispatchers.IO) { builder.execBuilder("java -version").execute() }
    val javaOut = withContext(Dispatchers.IO) { javaCheck.inputStream.readAllBytes().toString(Charsets.UTF_8) }
    val javaErr = withContext(Dispatchers.IO) { javaCheck.errorStream.readAllBytes().toString(Charsets.UTF_8) }
    // java -version normally prints to stderr, so both streams are handed to the parser.
    val javaVersion = tryParseJavaVersion(javaOut, javaErr) ?: error("Java is not found on ${config.host}")
    check(javaVersion.feature >= MINIMUM_REQUIRED_JAVA_VERSION) { "Java $MINIMUM_REQUIRED_JAVA_VERSION or newer is needed on ${config.host}, found $javaVersion" }

    // The directory name comes from the classpath's hash, so an unchanged classpath reuses the
    // files already uploaded and a changed one gets a fresh directory.
    val remoteDir = "/tmp/devcontainers-cli-" + Integer.toHexString(devcontainersCliModuleClasspath.hashCode())
    val classpath = runInterruptible(Dispatchers.IO) {
      builder.openSftpChannel().use { sftp ->
        devcontainersCliModuleClasspath.mapIndexed { i, path ->
          val name = "$i-${path.fileName}"
          // A file that already exists is taken as up to date and is not uploaded again.
          if (!sftp.exists("$remoteDir/$name")) sftp.uploadFileOrDir(path.toFile(), remoteDir, name, null, null, false)
          "$remoteDir/$name"
        }
      }
    }
    // The paths are single-quoted for the remote shell, so spaces in them survive.
    val command = "java -cp '${classpath.joinToString(":")}' ${DevcontainersCli::class.java.name} build " +
                  "'${sources.remoteModelPath}' '${sources.remoteSourcesPath}'"
    val process = runInterruptible(Dispatchers.IO) { builder.execBuilder(command).execute() }
    var containerId: String? = null
    val errors = mutableListOf<String>()
    coroutineScope {
      // Lines that are not log records are skipped. ERROR messages are kept for the failure text,
      // and the last "container " INFO record sets the id.
      pipeProcessOutput(process, pipe.asTtySinkOrNull(), onStdoutLine = { line ->
        val record = runCatching { Json.decodeFromString(LogRecord.serializer(), line) }.getOrNull() ?: return@pipeProcessOutput
        logger.log(record)
        if (record.level == LogRecord.Level.ERROR) errors += record.message
        if (record.level == LogRecord.Level.INFO && record.message.startsWith("container ")) containerId = record.message.removePrefix("container ")
      }, onStderrLine = { logger.warn("[devcontainers-cli]: $it") })
    }
    // The exit code is awaited only after both streams have been drained in the scope above.
    val exitCode = runInterruptible(Dispatchers.IO) { process.waitFor() }
    val id = containerId
    // This fails on a non-zero exit or when no container record arrived. The collected ERROR
    // messages are preferred over the generic text.
    if (exitCode != 0 || id == null) error(errors.joinToString("\n").ifEmpty { "The devcontainers CLI failed with exit code $exitCode" })
    return Devcontainer.asDevcontainer(agent.getContainer(id) ?: error("Cannot find the container $id"))
  }
}
