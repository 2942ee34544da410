/*
 * Suspending callback for the password prompt that shows the dialog modally and returns true only
 * when the user closes it with OK.
 */
package com.intellij.clouds.docker.gateway.git

import kotlinx.coroutines.CoroutineScope

internal class DefaultGitHttpsGuiAuthenticatorProvidePasswordClosure2(private val dialog: DefaultGitHttpsGuiAuthenticator.MyDialogWrapper) : suspend (CoroutineScope) -> Boolean {
  override suspend fun invoke(scope: CoroutineScope): Boolean = dialog.showAndGet()
}
