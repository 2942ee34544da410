package com.intellij.clouds.docker.gateway.utils

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.docker.agent.devcontainers.DevcontainerJsonModel
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.IdeInfo
import com.jetbrains.gateway.ssh.IdeStatus
import com.jetbrains.gateway.ssh.IdeWithStatus
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.util.IdeInstallDir
import java.net.URI

/**
 * An IDE without a path on the host is not installed, and asking for it fails.
 */
fun IdeWithStatus.toInstalledIde(): InstalledIde =
  InstalledIde(product, buildNumber, pathOnHost ?: error("$product $buildNumber is not installed"))

/**
 * Completes the deploy inputs with the IDE backend to run: an installed one as it is, a downloadable one
 * into the context's download folder.
 */
suspend fun DockerDevcontainerDeployContext.withSpecifiedIde(ide: IdeWithStatus) {
  // Order matters: the worker's deploy inputs must exist before an IDE can be added to them.
  val worker = deployData as? HostDeployInputs.WithDeployedWorker ?: error("The worker should be deployed before the IDE is chosen")
  val projectPath = remoteProjectPath ?: error("Remote project path should be specified")
  val deployTarget = when (ide.status) {
    // An installed IDE needs no deploy and runs from its path.
    IdeStatus.ALREADY_INSTALLED -> ide.toInstalledIde().let { DeployTargetInfo.NoDeploy(it.pathToIde, it) }
    IdeStatus.DOWNLOAD -> DeployTargetInfo.DeployWithDownload(
      URI.create(ide.download?.link ?: error("No download link for ${ide.product} ${ide.buildNumber}")),
      downloadDir?.let { IdeInstallDir.create(worker.hostAccessor.makeRemotePath(ShellArgument.PlainText(it)), worker.hostAccessor) },
      IdeInfo(ide.product, ide.buildNumber))
  }
  // deployData is replaced by the upgraded inputs that carry the project path and the target.
  deployData = worker.upgrade(projectPath, deployTarget)
}

/** The backend that the devcontainer.json asks for (customizations.jetbrains.backend: a product code or name), if offered. */
fun computeBackend(products: List<IntelliJPlatformProduct>, customizations: DevcontainerJsonModel.Customizations?): IntelliJPlatformProduct? {
  val backend = customizations?.jetbrains?.backend ?: return null
  // Matching ignores case and tries the code, the IDE name, then the enum name. The first product
  // in list order wins, e.g. "iu" matches a product whose code is "IU".
  return products.firstOrNull { it.productCode.equals(backend, true) || it.ideName.equals(backend, true) || it.name.equals(backend, true) }
}
