package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.StringUtil
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.getProductFrom
import com.jetbrains.gateway.ssh.panels.RecentProject
import com.jetbrains.gateway.ssh.util.InstalledIdeInfo

import java.time.Instant
import java.util.Date

private const val MAX_PROJECT_PATH_LENGTH: Int = 42

data class SshRecentProject(
  @param:NlsSafe
  override val projectPath: String,
  @param:NlsSafe
  override val projectPathLink: String?,
  override val product: IntelliJPlatformProduct,
  var ideFromStatus: InstalledIdeInfo?,
  override val date: Date,
  val status: UnattendedHostStatus,
) : RecentProject {
  /**
   * Prefers the link over the raw path and shortens the middle with an ellipsis so the shown text
   * stays within 42 characters.
   */
  val presentableProjectPath: String
    @NlsSafe
    get() = StringUtil.shortenPathWithEllipsis(
      (projectPathLink ?: projectPath),
      MAX_PROJECT_PATH_LENGTH
    )
}

fun fromStatus(
  status: UnattendedHostStatus,
  installedIdes: List<InstalledIdeInfo>,
): SshRecentProject? {
  // Only hosts reporting exactly one project become an entry; a null list, an empty list and
  // several projects all give null.
  if (status.projects?.size != 1) return null

  val projectStatus = status.projects?.get(0) ?: return null
  val product = getProductFrom(status)
  // The IDE is matched by exact install path; no match leaves ideFromStatus null.
  val ide = installedIdes.firstOrNull { it.pathToIde == status.idePath }

  // A host without a last-opened timestamp is dropped, since the entry needs a date; the value is
  // read as epoch milliseconds.
  val date = projectStatus.dateLastOpened?.let { Date.from(Instant.ofEpochMilli(it)) } ?: return null
  return SshRecentProject(
    projectStatus.projectPath,
    projectStatus.projectPathLink,
    product,
    ide,
    date,
    status,
  )
}

/**
 * Every state except Uninitialized and NoIde counts as openable, so new states default to ready.
 */
fun RecentUIState<ProjectState>.isReadyToOpen(): Boolean =
  when (get()) {
    ProjectState.Uninitialized,
    ProjectState.NoIde,
      -> false
    else -> true
  }

fun RecentUIState<ProjectState>.showLastActive(): Boolean =
  when (get()) {
    ProjectState.Running,
    ProjectState.ModalDialogOpened,
      -> false
    else -> true
  }

/**
 * Running and ModalDialogOpened are exactly the states where showLastActive is false; keep the two
 * lists in step.
 */
fun RecentUIState<ProjectState>.isProjectRunning(): Boolean =
  when (get()) {
    ProjectState.Running,
    ProjectState.ModalDialogOpened,
      -> true
    else -> false
  }
