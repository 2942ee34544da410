// Stand-in for the remote-development platform's thin client launcher: there is no client to download;
// it starts the thin client stand-in (remotedev.standin.thinclient) as a process with the link, and
// the process's lifetime ends when the process exits. A client is reported started once it has joined the
// backend (or ended), as a downloaded client is reported only after its download and start.
package com.intellij.remoteDev.downloader

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.BuildNumber
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

object CodeWithMeGuestLauncher {
  private val LOG = Logger.getInstance(CodeWithMeGuestLauncher::class.java)

  /** The client processes started so far (newest last). */
  val launchedClients: MutableList<Process> = java.util.concurrent.CopyOnWriteArrayList()

  /**
   * project and product go unused here.
   */
  fun downloadCompatibleClientAndLaunch(
    lifetime: Lifetime?,
    project: Project?,
    clientBuild: BuildNumber?,
    url: String,
    product: String,
    onStarted: (Lifetime) -> Unit,
  ) {
    val log = logFile()
    // The build is only logged: the client run is always this program's own, not a download of
    // that build.
    val processLifetime = launch(url, clientBuild?.asStringWithoutProductCode(), log)
    lifetime?.onTerminationIfAlive { processLifetime.terminate() }
    whenStarted(processLifetime, log, onStarted)
  }

  fun downloadCompatibleClientAndLaunch(
    idePath: Path?,
    clientHrefAndFingerprint: String,
    title: String,
    onFinish: (Lifetime) -> Unit,
  ) {
    val log = logFile()
    val processLifetime = launch(clientHrefAndFingerprint, null, log)
    // a client that ended without joining (an empty or unsupported link) shows why, as a failed download does
    whenStarted(processLifetime, log) {
      if (it.isNotAlive) Messages.showErrorDialog(log.readLines().lastOrNull { line -> !line.startsWith("\tat ") }, title)
      onFinish(it)
    }
  }

  // the launcher reports back once the client has reached the backend (its log says it joined the project or was
  // refused) or has ended, on the UI thread
  private fun whenStarted(processLifetime: Lifetime, log: File, onStarted: (Lifetime) -> Unit) {
    ApplicationManager.getApplication().executeOnPooledThread(Runnable {
      while (processLifetime.isAlive && !log.readText().let { "Connected to project" in it || "refused the join link" in it }) Thread.sleep(50)
      ApplicationManager.getApplication().invokeLater { onStarted(processLifetime) }
    })
  }

  private fun logFile(): File {
    val logDir = PathManager.getLogDir()
    Files.createDirectories(logDir)
    return logDir.resolve("thin-client-" + System.currentTimeMillis() + ".log").toFile()
  }

  private fun launch(url: String, clientBuild: String?, log: File): LifetimeDefinition {
    val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
    val command = listOf(java, "-cp", System.getProperty("java.class.path"), "remotedev.standin.thinclient.ThinClientMain", url)
    LOG.info("Starting thin client (build $clientBuild), output in $log")
    val process = ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start()
    launchedClients.add(process)
    val processLifetime = LifetimeDefinition()
    processLifetime.onTermination { if (process.isAlive) process.destroy() }
    process.onExit().thenRun {
      LOG.info("Thin client exited with ${process.exitValue()}")
      processLifetime.terminate()
    }
    return processLifetime
  }

}
