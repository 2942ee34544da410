/*
 * Obtains HTTPS Git credentials for a project, first from values already cached in this instance,
 * then from stored credentials, and finally by asking the user in a modal dialog. Both provide
 * methods fill the shared myUsername and myPassword cache. They record the chosen user in
 * RecentHttpsConnectionsService, and they save the pair to PasswordSafe when the dialog's save
 * option is kept. authFailed needs that cache to be set first, then clears the saved entry for the
 * URL with the cached user.
 */
package com.intellij.clouds.docker.gateway.git

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.credentialStore.Credentials
import com.intellij.ide.passwordSafe.PasswordSafe
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.toMutableProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.swing.JComponent

internal class DefaultGitHttpsGuiAuthenticator(internal val project: Project) : GitHttpsGuiAuthenticator {

  /**
   * Shared by both provide methods; once set, later calls return it without any lookup or prompt.
   */
  private var myUsername: String? = null
  private var myPassword: String? = null

  override suspend fun providePassword(url: String): String? {
    if (myPassword != null) {
      return myPassword
    }
    val gitUrl = GitUrl.from(url)
    // A URL with no user, and no password cached yet, ends in an IllegalStateException.
    if (gitUrl.username == null) {
      error("Url without user is passed, and user is not defined before.")
    }
    // The stored entry is looked up under the full URL, including its user.
    getKnownCredentials(url)?.let {
      myUsername = it.userName
      myPassword = it.getPasswordAsString()
      return myPassword
    }
    // The dialog is built on the EDT, as Swing components require; the URL's user pre-fills the
    // username field.
    val dialog = withContext(Dispatchers.EDT) {
      MyDialogWrapper(project, url, gitUrl.username)
    }
    // A false result counts as cancellation and aborts with an IllegalStateException.
    if (!withContext(Dispatchers.EDT, DefaultGitHttpsGuiAuthenticatorProvidePasswordClosure2(dialog))) {
      error("Cannot clone repository. Cancelled by user.")
    }
    val userFromDialog = dialog.username
    val passwordFromDialog = dialog.password
    myUsername = userFromDialog
    myPassword = passwordFromDialog
    ApplicationManager.getApplication().serviceAsync<RecentHttpsConnectionsService>().state.urlToUser[gitUrl.copy(username = null).toString()] = userFromDialog
    if (dialog.save) {
      PasswordSafe.instance.set(createCredentialAttributes(url), Credentials(userFromDialog, passwordFromDialog))
    }
    return passwordFromDialog
  }

  override suspend fun provideUsername(url: String): String? {
    if (myUsername != null) {
      return myUsername
    }
    val recentHttpsConnectionsService = ApplicationManager.getApplication().serviceAsync<RecentHttpsConnectionsService>()
    // The lookup key is the URL exactly as passed.
    val recentlyUsedUser = recentHttpsConnectionsService.state.urlToUser[url]
    if (recentlyUsedUser != null) {
      // The remembered user is put back into the URL to form the PasswordSafe key.
      getKnownCredentials(GitUrl.from(url).copy(username = recentlyUsedUser).toString())?.let {
        myUsername = it.userName
        myPassword = it.getPasswordAsString()
        return myUsername
      }
    }
    val dialog = withContext(Dispatchers.EDT, DefaultGitHttpsGuiAuthenticatorProvideUsernameDialogClosure(this, url, recentlyUsedUser))
    if (withContext(Dispatchers.EDT, DefaultGitHttpsGuiAuthenticatorProvideUsernameClosure2(dialog))) {
      myPassword = dialog.password
      myUsername = dialog.username
      // dialog.username is a non-null String, so the non-null assertion cannot fail here.
      recentHttpsConnectionsService.state.urlToUser[url] = myUsername!!
      if (dialog.save) {
        val gitUrl = GitUrl.from(url).copy(username = myUsername)
        PasswordSafe.instance.set(createCredentialAttributes(gitUrl.toString()), Credentials(myUsername, myPassword))
      }
    }
    else {
      error("Cannot clone repository. Cancelled by user.")
    }
    return myUsername
  }

  /**
   * Only the saved PasswordSafe entry is cleared; the cache in this instance keeps its values.
   */
  override suspend fun authFailed(url: String) {
    check(myPassword != null && myUsername != null) {
      "Password and username should be specified before."
    }
    PasswordSafe.instance.set(createCredentialAttributes(GitUrl.from(url).copy(username = myUsername).toString()), null)
  }

  class MyDialogWrapper(project: Project,
                        url: String,
                        username: String = "") : DialogWrapper(project) {

    /**
     * The internal setters let the form bindings write these fields, which are then read after the
     * dialog closes.
     */
    var username: String = username
      internal set
    var password: String = ""
      internal set
    var save: Boolean = true
      internal set

    init {
      title = DockerGatewayBundle.message("DefaultGitHttpsGuiAuthenticator.dialog.title", url)
      // init() builds the dialog content through createCenterPanel, which uses the title set just
      // above.
      init()
      setOKButtonText(DockerGatewayBundle.message("DefaultGitHttpsGuiAuthenticator.dialog.ok.button"))
    }

    override fun createCenterPanel(): JComponent {
      return panel {
        row(DockerGatewayBundle.message("DefaultGitHttpsGuiAuthenticator.dialog.field.username")) {
          textField()
            .bindText(::username.toMutableProperty())
            .errorOnApply(DockerGatewayBundle.message("DefaultGitHttpsGuiAuthenticator.dialog.field.username.validation")) {
              // A blank username makes apply fail, so the dialog cannot be confirmed with an empty
              // user.
              it.text.isBlank()
            }
            .align(Align.FILL)
        }
        row(DockerGatewayBundle.message("DefaultGitHttpsGuiAuthenticator.dialog.field.password"),
            DefaultGitHttpsGuiAuthenticatorMyDialogWrapperCreateCenterPanelClosure1x2(this@MyDialogWrapper))
        row(init = DefaultGitHttpsGuiAuthenticatorMyDialogWrapperCreateCenterPanelClosure1x3(this@MyDialogWrapper))
      }
    }
  }
}
