/*
 * Walks the manager's recent SSH connections, asks each project's host for its opened projects,
 * and matches them by IDE path, then project path.
 */
package com.jetbrains.gateway.ssh

import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel

import java.util.function.Supplier

class RunningConnectionsCheck<T>(private val manager: SshRecentConnectionsManager) : Supplier<Boolean> {
  override fun get(): Boolean {
    // Returns true as soon as any saved project is reported open on its host under the same IDE
    // path.
    for (recentConnection in manager.recentConnections) {
      for (project in recentConnection.projects) {
        try {
          val credentials = project.sshConfig.copyToCredentials()
          // A new executor is built per project, so projects sharing a host are each queried
          // separately.
          val commandsExecutor = LinuxSshCommandsExecutor(credentials)
          val openedProjects = commandsExecutor.getOpenedProjects()
          // No entry for the IDE path yields null, which `== true` treats as no match.
          if (openedProjects.find {
            it.idePath == project.ideVersion.pathToIde
          }?.projects?.any { it.projectPath == project.projectPath } == true) {
            return true
          }
        }
        catch (e: IllegalStateException) {
          LocateRemoteProjectPanel.LOG.error(e)
          // The first failure ends the whole scan with false, leaving later projects unchecked.
          return false
        }
      }
    }
    return false
  }
}
