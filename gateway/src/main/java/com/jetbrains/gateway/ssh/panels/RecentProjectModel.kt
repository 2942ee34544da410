/*
 * Represents one recent project with an optional IDE and an optional SSH config. The secondary
 * constructors build it from an InstalledIde, taking the product from it and leaving the link path
 * null.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.util.NlsSafe
import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import java.util.Date

class RecentProjectModel(
  @NlsSafe override val projectPath: String,
  @NlsSafe override val projectPathLink: String?,
  override val product: IntelliJPlatformProduct,
  val projectIde: InstalledIde?,
  override val date: Date,
  private val config: SshConfig? = null) : RecentProject {

  /**
   * Only this constructor fills config, so sshConfig succeeds only for entries built here or
   * through the primary constructor.
   */
  constructor(projectPath: String, sshConfig: SshConfig, ideVersion: InstalledIde, date: Date) :
    this(projectPath, null, ideVersion.product, ideVersion, date, sshConfig)

  /**
   * Config stays null, so reading sshConfig on such an entry throws IllegalStateException naming
   * the path.
   */
  constructor(projectPath: String, ideVersion: InstalledIde, date: Date) :
    this(projectPath, null, ideVersion.product, ideVersion, date)

  /** The SSH config of a project of the SSH recent connections (SshRecentConnectionsManager). */
  val sshConfig: SshConfig
    get() = config ?: error("No SSH config for $projectPath")

  /**
   * The primary constructor accepts a null IDE, so this getter throws IllegalStateException naming
   * the project path.
   */
  val ideVersion: InstalledIde
    get() = projectIde ?: error("No IDE for $projectPath")
}
