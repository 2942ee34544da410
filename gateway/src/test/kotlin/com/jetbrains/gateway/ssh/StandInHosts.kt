package com.jetbrains.gateway.ssh

import com.intellij.idea.Main
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import remotedev.standin.productserver.ProductServer
import java.awt.Component
import java.awt.Container
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.io.path.readText

/** The local sshd and the product-list stand-in, and the launcher started and pointed at them and at the worker helper. */
object StandInHosts {
  fun start(): ProductServer {
    LocalSshd.start()
    val products = ProductServer()
    System.setProperty("gateway.products.json.url", products.productsJsonUrl)
    // Set before Main.start() below, so the launcher starts with these in place. The relative path
    // resolves against the working directory of the test run.
    System.setProperty(GoWorkerDeployer.pluginPathSystemProperty, Path.of("../stubs/target/remote-dev-workers").toAbsolutePath().normalize().toString())
    System.setProperty("idea.is.unit.test", "true")
    Main.start()
    // a dialog the flow did not expect fails the test instead of waiting for an answer
    TestDialogManager.setTestDialog(TestDialog.DEFAULT)
    return products
  }

  /** A new project folder on the host, owned by the SSH user. */
  fun newProject(prefix: String): String {
    // The nanoTime suffix keeps the folders of separate calls apart. createDirectories also makes
    // /home/<user> if it is absent.
    val project = Files.createDirectories(Path.of("/home", LocalSshd.USER, prefix + System.nanoTime()))
    // The test process creates the folder, so it is handed to the SSH user, who works in it over
    // SSH.
    ProcessBuilder("chown", "-R", "${LocalSshd.USER}:${LocalSshd.USER}", project.toString()).start().waitFor()
    return project.toString()
  }

  /** Waits up to a minute for the log of a thin client stand-in started since [after] (ms) that says [text]; gives the log. */
  fun waitForClientLog(text: String, after: Long): String {
    val deadline = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < deadline) {
      // the launcher names each client's log after the client's start (ms); an earlier client's log may still be written to
      val logs = Files.list(PathManager.getLogDir()).use { files ->
        files.filter { it.name.startsWith("thin-client-") && (it.name.removePrefix("thin-client-").removeSuffix(".log").toLongOrNull() ?: 0) >= after }.toList()
      }
      // Every matching log is read again on each 200 ms pass; the first one containing text is
      // returned.
      logs.map { it.readText() }.firstOrNull { text in it }?.let { return it }
      Thread.sleep(200)
    }
    error("No thin client log says '$text'")
  }

  /** [component] and every component inside it. */
  fun components(component: Component): List<Component> =
    listOf(component) + ((component as? Container)?.components?.flatMap(::components) ?: emptyList())
}
