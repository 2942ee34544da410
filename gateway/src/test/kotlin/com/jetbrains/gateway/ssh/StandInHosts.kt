package com.jetbrains.gateway.ssh

import com.intellij.idea.Main
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import remotedev.standin.productserver.ProductServer
import java.nio.file.Files
import java.nio.file.Path

/** The local sshd and the product-list stand-in, and the launcher started and pointed at them and at the worker helper. */
object StandInHosts {
  fun start(): ProductServer {
    LocalSshd.start()
    val products = ProductServer()
    System.setProperty("gateway.products.json.url", products.productsJsonUrl)
    System.setProperty(GoWorkerDeployer.pluginPathSystemProperty, Path.of("../stubs/target/remote-dev-workers").toAbsolutePath().normalize().toString())
    System.setProperty("idea.is.unit.test", "true")
    Main.start()
    // a dialog the flow did not expect fails the test instead of waiting for an answer
    TestDialogManager.setTestDialog(TestDialog.DEFAULT)
    return products
  }

  /** A new project folder on the host, owned by the SSH user. */
  fun newProject(prefix: String): String {
    val project = Files.createDirectories(Path.of("/home", LocalSshd.USER, prefix + System.nanoTime()))
    ProcessBuilder("chown", "-R", "${LocalSshd.USER}:${LocalSshd.USER}", project.toString()).start().waitFor()
    return project.toString()
  }
}
