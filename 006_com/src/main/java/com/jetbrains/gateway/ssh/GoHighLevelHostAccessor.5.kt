package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.remoteDev.util.ProductInfo
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.awaitOrKill
import com.jetbrains.gateway.ssh.util.IdeWithProjects
import com.jetbrains.rd.framework.util.waitFor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.InetAddress
import java.time.Duration
import kotlinx.serialization.json.Json

class GoHighLevelHostAccessor(private val pathToExecutable: String, internal val shell: ShellFacade) : HighLevelHostAccessor {
    companion object {
        private val logger = Logger.getInstance(GoHighLevelHostAccessor::class.java)

        private enum class Method {
            WGET,
            CURL,
        }
    }

    override suspend fun testPortForwarding(forwardPort: suspend (Lifetime, InetAddress, Int) -> Int): Boolean {
        val def = LifetimeDefinition()
        try {
            val lt = def.lifetime

            val args = listOf(
                ShellArgument.PlainText(pathToExecutable),
                ShellArgument.PlainText("port-forwarding-test")
            )
            val command = shell.executeLoginShell(lt, args)
            // Waits up to 10 seconds for the worker to print its first stdout line; if none
            // arrives, the check fails without touching forwardPort.
            val isStdoutLinePresent = lt.waitFor(
                Duration.ofSeconds(10),
                condition = GoHighLevelHostAccessorTestPortForwardingIsStdoutLinePresentClosure2x1(command)
            )
            val isPortAvailable = if (!isStdoutLinePresent) {
                logger.warn("Expected the stdout to not be empty.")
                false
            } else {
                // The first stdout line is expected to be the remote port number; a non-numeric
                // line throws here and is caught below as a failed test.
                val stdoutLine = command.stdoutLines[0]
                try {
                    val remotePort = stdoutLine.toInt()

                    val localhost = InetAddress.getLoopbackAddress()
                    val localPort = forwardPort(lt, localhost, remotePort)
                    test(localhost, localPort)
                } catch (t: Throwable) {
                    logger.warn("Port forwarding test failed.", t)
                    false
                }
            }

            // A failed check kills the worker at once; a passing one gives it 10 seconds to exit
            // on its own before being killed.
            if (!isPortAvailable) {
                logger.info("Killing port forwarding check command as the check already failed.")
                command.kill(ignoreError = true)
            } else {
                command.awaitOrKill(timeout = Duration.ofSeconds(10L))
            }

            logger.info("Go worker command: ${args.joinToString(" ", transform = GoHighLevelHostAccessorTestPortForwardingClosure2x1)}\nExit code: ${command.exitCode}")

            // A zero exit code is required as well as a working port; a nonzero code makes the
            // result false even when the probe succeeded.
            return if (command.exitCode == 0) {
                isPortAvailable
            } else {
                try {
                    anErrorOccurred(command, *args.map { it.rawValue }.toTypedArray())
                } catch (_: RemoteCommandException) {
                    // The check counts as failed.
                }
                false
            }
        } finally {
            // Terminating the lifetime runs on every path, so whatever forwardPort tied to it is
            // released even after an exception.
            def.terminate()
        }
    }

    override suspend fun backendShutdown(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath) {
        simpleCall("backend-shutdown", pathToIde.rawValue, pathToProject.rawValue, 45000L)
    }

    private fun parseIDEsWithProjects(outputItems: List<String>): List<InstalledIdeWithProjects> {
        val res = mutableListOf<InstalledIdeWithProjects>()
        // Each item is one JSON object; a malformed item throws and aborts the whole parse.
        outputItems.forEach {
            val deserialized = Json.decodeFromString<IdeWithProjects>(it)
            val productInfo = ProductInfo.fromJson(deserialized.productInfo)
            val projects = deserialized.statuses.map { project -> UnattendedHostStatus.fromJson(project) }
            res.add(InstalledIdeWithProjects(deserialized.idePath, deserialized.linkPath, productInfo, projects))
        }
        return res
    }

    override suspend fun removeIde(idePath: ShellArgument.RemotePath, linkToIde: String?) {
        val args = mutableListOf("remove-ide", "--ide-path=${idePath.rawValue}")
        // The link argument is only passed when it is non-null and not blank.
        if (!linkToIde.isNullOrBlank()) {
            args.add("--link-path=$linkToIde")
        }
        callAndReportError(*args.toTypedArray())
    }
}
