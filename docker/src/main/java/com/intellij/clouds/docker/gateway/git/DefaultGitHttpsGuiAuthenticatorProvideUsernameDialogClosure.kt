/*
 * Suspending factory that builds the username dialog for the given URL and attaches it to the
 * authenticator's project.
 */
package com.intellij.clouds.docker.gateway.git

import kotlinx.coroutines.CoroutineScope

internal class DefaultGitHttpsGuiAuthenticatorProvideUsernameDialogClosure(
  private val authenticator: DefaultGitHttpsGuiAuthenticator,
  private val url: String,
  private val recentlyUsedUser: String?,
) : suspend (CoroutineScope) -> DefaultGitHttpsGuiAuthenticator.MyDialogWrapper {
  /**
   * orEmpty turns a missing recently used user into an empty string, so the dialog always gets a
   * non-null name.
   */
  override suspend fun invoke(scope: CoroutineScope): DefaultGitHttpsGuiAuthenticator.MyDialogWrapper =
    DefaultGitHttpsGuiAuthenticator.MyDialogWrapper(authenticator.project, url, recentlyUsedUser.orEmpty())
}
