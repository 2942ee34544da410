package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.util.NlsSafe
import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.gateway.ssh.InstalledIde
import java.util.Date

class RecentProjectModel(
  @NlsSafe val projectPath: String,
  val sshConfig: SshConfig,
  val ideVersion: InstalledIde,
  val date: Date)
