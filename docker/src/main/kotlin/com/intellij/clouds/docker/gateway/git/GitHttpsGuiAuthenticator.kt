package com.intellij.clouds.docker.gateway.git

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager

/**
 * Answers git's HTTPS prompts (user name, password) while sources are cloned into a Dev Container.
 */
interface GitHttpsGuiAuthenticator {
  suspend fun providePassword(url: String): String?

  suspend fun provideUsername(url: String): String?

  /** Called when the server refused the credentials given for [url]. */
  suspend fun authFailed(url: String)

  companion object {
    // Without a project, the authenticator is bound to the default project, so it always has one
    // to show its prompts in.
    fun getInstance(project: Project?): GitHttpsGuiAuthenticator =
      DefaultGitHttpsGuiAuthenticator(project ?: ProjectManager.getInstance().defaultProject)
  }
}
