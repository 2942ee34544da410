/*
 * Helpers for the mounted-sources actions: they turn IDE products into create actions for one
 * server, and they warn about performance on Windows and macOS.
 * `shouldInformUserAboutPerformanceDegradation` checks the OS and a stored flag.
 * `informUserAboutPerformanceDegradation` shows a yes/no warning whose "do not ask" checkbox
 * writes that same flag. Once the flag is stored as true, the check returns false and the dialog
 * is no longer needed.
 */
@file:JvmName("DevcontainerCreateWithMountedSourcesGroupKt")

package com.intellij.clouds.docker.gateway.actions

import com.intellij.CommonBundle
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.ui.DoNotAskOption
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.openapi.util.SystemInfo
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct

/**
 * Application-level property key, read by the check and written by the dialog's checkbox.
 */
private const val DO_NOT_INFORM_USER_ABOUT_PERFORMANCE_DEGRADATION_KEY = "Do.Not.Show.Devcontainers.Mount.Sources.Warning"

/**
 * Every product maps to an action on the same server, labelled with that product's icon and IDE
 * name.
 */
internal fun Iterable<IntelliJPlatformProduct>.mapToAction(server: RemoteServer<DockerCloudConfiguration>): List<AnAction> = map { ide ->
  DevcontainerCreateWithMountedSources(server, ide) { presentation: Presentation ->
    presentation.icon = ide.icon
    presentation.text = ide.ideName
  }
}

/**
 * This is true only on Windows or macOS while the flag is unset; `getBoolean` yields false for a
 * missing key.
 */
internal fun shouldInformUserAboutPerformanceDegradation(): Boolean = (SystemInfo.isWindows || SystemInfo.isMac) &&
                    !PropertiesComponent.getInstance().getBoolean(DO_NOT_INFORM_USER_ABOUT_PERFORMANCE_DEGRADATION_KEY)

internal fun informUserAboutPerformanceDegradation(): Boolean {
  val doNotAsk = object : DoNotAskOption.Adapter() {
    // Stores the checkbox state whatever the exit code is.
    override fun rememberChoice(isSelected: Boolean, exitCode: Int) {
      PropertiesComponent.getInstance().setValue(DO_NOT_INFORM_USER_ABOUT_PERFORMANCE_DEGRADATION_KEY, isSelected)
    }
  }
  // Returns true when the user picks the yes button and false on cancel.
  return MessageDialogBuilder.yesNo(
    DockerGatewayBundle.message("action.Dev.Container.Create.text"),
    DockerGatewayBundle.message("DockerDevcontainersRunLineMarkerContributor.performance.degradation.warning"))
    .asWarning()
    .doNotAsk(doNotAsk)
    .yesText(DockerGatewayBundle.message("DockerDevcontainersRunLineMarkerContributor.performance.degradation.ok"))
    .noText(CommonBundle.getCancelButtonText())
    .guessWindowAndAsk()
}
