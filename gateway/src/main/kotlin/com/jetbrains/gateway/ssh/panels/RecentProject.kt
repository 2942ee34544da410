package com.jetbrains.gateway.ssh.panels

import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import java.util.Date

/**
 * A project of a recent connection: where it is on the host, the product it was opened with and
 * when it was opened last.
 */
interface RecentProject {
  val projectPath: String
  /**
   * Nullable: a project may have no link.
   */
  val projectPathLink: String?
  val product: IntelliJPlatformProduct
  val date: Date
}
