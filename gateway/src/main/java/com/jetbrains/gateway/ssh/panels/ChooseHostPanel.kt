/*
 * Provides the wizard step where the user picks or edits an SSH host, and on going forward checks
 * that the host can be reached before the flow continues. Each field property reads from
 * editSshConfig and writes back to it after every change, so UI edits change that SshConfig object
 * in place. onGoingToLeave connects with the selected config's stored credentials. If that fails
 * it keeps prompting through tryToAuthenticate. It then registers the config when needed, checks
 * that the remote OS is Linux and fills the shared context. The combo model always starts with
 * mockSshConfig, followed by the configs known to SshConfigManager.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.credentialStore.Credentials
import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.GraphPropertyImpl.Companion.graphProperty
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.Messages.showErrorDialog
import com.intellij.openapi.util.Disposer
import com.intellij.remote.AuthType
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.ui.SshPasswordPrompt.Request
import com.intellij.ssh.ui.SshPasswordPrompt.UserHostPort
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.application
import com.jetbrains.gateway.GatewayBundle.message
import com.jetbrains.gateway.ssh.LinuxSshCommandsExecutor
import com.jetbrains.gateway.ssh.SshDeployFlowUtil
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.SshRecentConnectionsManager
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import com.jetbrains.gateway.ssh.deploy.impl.SshCommandExecutor
import com.jetbrains.gateway.ssh.generateSshConfigName
import com.jetbrains.gateway.ssh.panels.AuthenticationDialog.SaveOption
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import java.nio.file.Path
import javax.swing.BorderFactory
import javax.swing.JComponent

/**
 * Every navigation hook returns or acts on the shared context; init must run before forward
 * navigation so the real button consumer replaces the default closure.
 */
class ChooseHostPanel : MultistagePanel<SshMultistagePanelContext> {
  var newConnection = false

  /** How often the user picked another connection in the combo box. */
  internal var connectionChangedCounter = 0
  /**
   * An unregistered config that heads the combo model; it starts with port 22 and password auth,
   * and fillConfigData selects it before writing host, user and port.
   */
  internal val mockSshConfig = SshConfig(true).also {
    it.port = 22
    it.authType = AuthType.PASSWORD
  }

  internal val disposable: Disposable = Disposer.newDisposable()

  internal var hostPickerModel = CollectionComboBoxModel(getAvailableSshConfigs())

  internal var keyInputFieldVisible = false

  internal val propertyGraph = PropertyGraph()

  /**
   * Result of the last connection attempt; both onGoingToLeave and tryToAuthenticate write it, and
   * the forward step proceeds only when it is true.
   */
  private var connectionSuccess = false

  /**
   * Starts true, so a config registered after a first-try success is stored with empty password
   * and passphrase; only a dialog choice other than SAVE_UNTIL_NEXT_RESTART or DONT_SAVE makes it
   * false.
   */
  private var savePassOnlyInMemory = true

  internal var usernameValidator: ComponentValidator? = null

  internal var hostValidator: ComponentValidator? = null

  internal val editModeProperty = AtomicBooleanProperty(true)

  internal val editModeEnabledPredicate = ChooseHostPanelEditModeEnabledPredicateClosure(this)

  internal val editSshConfig: GraphProperty<SshConfig> = propertyGraph.graphProperty { mockSshConfig }

  /**
   * Each property reads its start value from editSshConfig, and its afterChange hook copies edits
   * back into that object, keeping UI and config in step.
   */
  internal val usernameProperty = propertyGraph.graphProperty { editSshConfig.get().username }.apply {
    afterChange { editSshConfig.get().username = it }
  }

  internal val hostProperty = propertyGraph.graphProperty { editSshConfig.get().host }.apply {
    afterChange { editSshConfig.get().host = it }
  }

  internal val portProperty = propertyGraph.graphProperty { editSshConfig.get().port }.apply {
    afterChange { editSshConfig.get().port = it }
  }

  internal val keyPathProperty = propertyGraph.graphProperty { editSshConfig.get().keyPath }.apply {
    afterChange { editSshConfig.get().keyPath = it }
  }

  /**
   * Checking the box sets KEY_PAIR; clearing it falls back to PASSWORD only when the type was
   * KEY_PAIR, so other auth types such as OPEN_SSH survive an uncheck.
   */
  internal val keyTypeProperty = propertyGraph.graphProperty { editSshConfig.get().authType == AuthType.KEY_PAIR }.apply {
    afterChange {
      if (it) editSshConfig.get().authType = AuthType.KEY_PAIR
      else if(editSshConfig.get().authType == AuthType.KEY_PAIR) editSshConfig.get().authType = AuthType.PASSWORD
    }
  }

  /**
   * Validators are registered on the built panel and tied to disposable, so they live only as long
   * as it does.
   */
  private val panel = panel(ChooseHostPanelPanelClosure(this)).apply {
    isOpaque = false
    border = BorderFactory.createEmptyBorder(20, 24, 5, 24)
    registerValidators(disposable)
  }

  private var canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit = ChooseHostPanelCanGoBackAndForthConsumerClosure

  /**
   * Throws if the combo has no selection; callers select an item first. Setting the properties
   * fires their afterChange hooks, which copy the values into editSshConfig.
   */
  internal fun updateUiFromSelectedConfig() {
    hostPickerModel.selected!!.apply {
      usernameProperty.set(username)
      hostProperty.set(host)
      portProperty.set(port)
      keyTypeProperty.set(authType == AuthType.KEY_PAIR)
      keyPathProperty.set(keyPath)
    }
  }

  override fun init(context: SshMultistagePanelContext, canGoBackAndForthConsumer: (backward: Boolean, forward: Boolean) -> Unit) {
    this.canGoBackAndForthConsumer = canGoBackAndForthConsumer
    // Commits the panel's bound UI state once the step is set up.
    panel.apply()
  }

  /**
   * Selecting mockSshConfig and refreshing first resets the fields; the three setters then
   * overwrite user, host and port through their afterChange hooks.
   */
  fun fillConfigData(host: String, user: String, port: Int) {
    selectSshConfig(mockSshConfig)
    updateUiFromSelectedConfig()
    usernameProperty.set(user)
    hostProperty.set(host)
    portProperty.set(port)
  }

  override fun getComponent(context: SshMultistagePanelContext): JComponent =
    panel

  override fun shouldSkip(context: SshMultistagePanelContext, isForward: Boolean): Boolean = false

  override suspend fun onGoingToLeave(context: SshMultistagePanelContext, isForward: Boolean): Boolean {
    // Going back needs no checks.
    if (!isForward) return true

    usernameValidator?.revalidate()
    hostValidator?.revalidate()

    // These listeners are added again on every forward attempt.
    usernameProperty.afterChange(ChooseHostPanelOnGoingToLeaveClosure2(this))
    hostProperty.afterChange(ChooseHostPanelOnGoingToLeaveClosure3(this))

    // Leaving is blocked while either field still shows a validation error.
    if (hostValidator?.validationInfo != null || usernameValidator?.validationInfo != null) return false

    val sshConfig = (hostPickerModel.selectedItem as SshConfig)

    // The first try uses only the credentials already stored with the config; no dialog is shown
    // yet.
    val isCheckSucceeded: Pair<Boolean, String?> = connect(sshConfig.copyToCredentials())

    //Add to configs if success or show the reason of failure
    if (isCheckSucceeded.first) {
      connectionSuccess = true
    }
    else {
      when {
        // Both checks match text inside the exception message, not the exception type. A timeout
        // or transport failure points to a host problem, so the user gets an error and no
        // credential prompt.
        isCheckSucceeded.second?.contains("SocketTimeoutException") == true -> {
          showErrorDialog(message("ssh.deploy.failed.to.connect"), message("ssh.deploy.sshConnectionCheckFailed"))
          connectionSuccess = false
          return false
        }
        isCheckSucceeded.second?.contains("SshTransportException") == true -> {
          showErrorDialog(message("ssh.deploy.failed.to.connect"), message("ssh.deploy.sshConnectionCheckFailed"))
          connectionSuccess = false
          return false
        }
      }


      // tryToAuthenticate returns true only when a connection attempt ran and failed, so this loop
      // asks again until success, cancel, an empty entry or a host-level error.
      var doAuth = true
      //Try auth with the data from ui
      while (doAuth) {
        doAuth = tryToAuthenticate(sshConfig)
      }
    }

    if (connectionSuccess) {
      // Configs the manager already holds are reused as is; any other config is registered first,
      // so the context always gets a config known to the manager.
      val registeredSshConfig = if (SshConfigManager.getInstance(null).configs.contains(sshConfig)) sshConfig
      else registerConfig(sshConfig)
      // The combo is rebuilt before selecting, so the newly registered config is in the model when
      // it is chosen.
      updateComboboxAndButtons()
      selectSshConfig(registeredSshConfig)
      context.sshConfig = registeredSshConfig
      context.remoteCommandsExecutor = LinuxSshCommandsExecutor(registeredSshConfig.copyToCredentials())
      try {
        // A non-Linux host or a cancelled check keeps the user on this step; the non-Linux notice
        // is posted to the UI thread instead of being shown inline.
        SshDeployFlowUtil.checkRemoteOS(context.remoteCommandsExecutor!!)
      }
      catch (ex: SshDeployFlowUtil.NoLinuxFoundOnTheServerException) {
        application.invokeLater(ChooseHostPanelOnGoingToLeaveClosure5)
        return false
      }
      catch (ex: ProcessCanceledException) {
        return false
      }
      // The next step works on the host through the remote worker, deployed here.
      context.deployData = HostDeployInputs.WithHostInfo(LoggingHostCommandExecutorWrapper(SshCommandExecutor(registeredSshConfig.copyToCredentials())))
      // The background action's result decides whether the wizard moves on.
      return withBackgroundProgressContext(message("ssh.deploy.checkingRemoteHost"), action = ChooseHostPanelOnGoingToLeaveClosure4(context))
    }
    return connectionSuccess
  }

  /**
   * Stored secrets are blanked when savePassOnlyInMemory is true. The store flags still come from
   * the credentials, and the name is built from host, user and port.
   */
  private fun registerConfig(sshConfig: SshConfig): SshConfig {
    val credentials = sshConfig.copyToCredentials()
    val name = generateSshConfigName(sshConfig.host, sshConfig.username, sshConfig.port)
    val config = SshConfigManager.getInstance(null).register(
      false,
      sshConfig.host,
      sshConfig.port.toString(),
      "",
      sshConfig.username,
      sshConfig.authType, if (savePassOnlyInMemory) "" else credentials.password,
      if (savePassOnlyInMemory) "" else credentials.passphrase,
      credentials.isStorePassword,
      credentials.isStorePassphrase,
      sshConfig.keyPath,
      name
    )
    return config
  }

  /**
   * Any Throwable becomes (false, message), so callers check result text instead of catching; the
   * message may be null.
   */
  private suspend fun connect(credentials: RemoteCredentials): Pair<Boolean, String?> =
    try {
      Pair(withBackgroundProgressContext(
        message("ssh.deploy.checkingConnection"),
        action = ChooseHostPanelConnectIsCheckSucceededResultClosure(credentials)
      ), null)
    }
    catch (th: Throwable) {
      Pair(false, th.message)
    }


  /**
   * Returns true to ask the caller to retry, meaning a connection ran and failed. It returns false
   * on success, cancel, empty input or a host-level error. OPEN_SSH gets no prompt and goes
   * straight to a connect with the config's own credentials.
   */
  internal suspend fun tryToAuthenticate(sshConfig: SshConfig): Boolean {
    var remoteCredentials: RemoteCredentials? = null

    val prompt = when (sshConfig.authType) {
      AuthType.PASSWORD -> {
        Request.Password(UserHostPort(sshConfig.username, sshConfig.host, sshConfig.port), null)
      }
      AuthType.KEY_PAIR -> {
        val hostPort = UserHostPort(sshConfig.username, sshConfig.host, sshConfig.port)
        Request.Key(hostPort, null, Path.of(sshConfig.keyPath))
      }
      AuthType.OPEN_SSH -> {
        remoteCredentials = sshConfig.copyToCredentials()
        null
      }
      else -> {
        val hostPort = UserHostPort(sshConfig.username, sshConfig.host, sshConfig.port)
        Request.KeyboardInteractive(hostPort, null, message("ssh.one.time.password"), true)
      }
    }

    prompt?.also {
      val dialog = AuthenticationDialog(sshConfig.name, it)
      dialog.show()
      if (dialog.exitCode == DialogWrapper.CANCEL_EXIT_CODE ||
          dialog.exitCode == DialogWrapper.CANCEL_EXIT_CODE) {
        showErrorDialog(message("ssh.deploy.failed.to.connect"), message("ssh.deploy.sshConnectionCheckFailed"))
        connectionSuccess = false
        return false
      }

      val password = dialog.password
      if (password.isEmpty()) return false

      val authData = SshConfig.AuthData()
      val credentials = Credentials(sshConfig.name, dialog.password)
      // For example, PASSWORD with SAVE_UNTIL_NEXT_RESTART gives savePassOnlyInMemory true, so
      // setSavePassword(false) is called and the auth data then goes to the password safe.
      // registerConfig later stores an empty password.
      savePassOnlyInMemory =
        dialog.saveOption == SaveOption.SAVE_UNTIL_NEXT_RESTART || dialog.saveOption == SaveOption.DONT_SAVE
      when (sshConfig.authType) {
        AuthType.PASSWORD -> {
          authData.setSavePassword(!savePassOnlyInMemory)
          authData.setPasswordAuth(credentials, savePassOnlyInMemory)
        }
        AuthType.KEY_PAIR -> {
          authData.setSavePassphrase(!savePassOnlyInMemory)
          authData.setKeyAuth(credentials, savePassOnlyInMemory)
        }
        else -> {}
      }

      // With DONT_SAVE the credentials come straight from authData and nothing reaches the
      // password safe; otherwise they are saved and read back from the config.
      remoteCredentials = if (dialog.saveOption == SaveOption.DONT_SAVE) {
        sshConfig.copyToCredentials(authData)
      }
      else {
        sshConfig.saveAuthDataToPasswordSafe(authData)
        sshConfig.copyToCredentials()
      }
    }

    // When remoteCredentials is still null, checkResult is null, so connectionSuccess becomes
    // false and the method returns true.
    val checkResult = remoteCredentials?.let { connect(it) }

    if (checkResult?.second?.contains("SshTransportException") == true ||
        checkResult?.second?.contains("SocketTimeoutException") == true) {
      showErrorDialog(message("ssh.deploy.failed.to.connect"), message("ssh.deploy.no.such.host"))
      connectionSuccess = false
      return false
    }
    connectionSuccess = checkResult?.first ?: false
    return !connectionSuccess
  }

  override fun onLeave(context: SshMultistagePanelContext, isForward: Boolean) {
  }

  /**
   * Later steps override earlier ones: a lone registered config is picked first, then the last
   * project of the latest recent connection, and finally the config already in the context wins.
   */
  override fun onEnter(context: SshMultistagePanelContext, isForward: Boolean) {
    val sshConfigManager = SshConfigManager.getInstance(null)
    if (sshConfigManager.configs.size == 1) {
      hostPickerModel.selectedItem = sshConfigManager.configs[0]
    }
    val recentConnections = SshRecentConnectionsManager.getInstance().recentConnections

    if (recentConnections.isNotEmpty()) {
      val lastConnection = recentConnections.last().projects
      if (lastConnection.isNotEmpty()) {
        val configInRecentConnection = lastConnection.last().sshConfig
        hostPickerModel.selectedItem = configInRecentConnection
      }
    }
    context.sshConfig?.also { selectSshConfig(it) }
  }

  /**
   * Rebuilds the list but keeps the current choice by id, falling back to mockSshConfig when it is
   * gone. That fallback is then replaced by the most recent connection's config, if there is one.
   * Both buttons are enabled afterwards.
   */
  internal fun updateComboboxAndButtons() {
    hostPickerModel.removeAll()
    hostPickerModel.add(getAvailableSshConfigs())
    if (hostPickerModel.selected != null) {
      hostPickerModel.selectedItem = hostPickerModel.items.find { it.id == hostPickerModel.selected?.id } ?: mockSshConfig
    }
    val recentConnections = SshRecentConnectionsManager.getInstance().recentConnections
    if (recentConnections.isNotEmpty()) {
      val lastConnection = recentConnections.last().projects
      if (lastConnection.isNotEmpty()) {
        val configInRecentConnection = lastConnection.last().sshConfig
        if (hostPickerModel.selectedItem == mockSshConfig) hostPickerModel.selectedItem = configInRecentConnection
      }
    }
    hostPickerModel.allContentsChanged()
    updateUiFromSelectedConfig()
    canGoBackAndForthConsumer(true, true)
  }

  /**
   * mockSshConfig always comes first, so index 0 of the combo is never a registered config.
   */
  private fun getAvailableSshConfigs(): MutableList<SshConfig> {
    val configs = arrayListOf(mockSshConfig)
    val sshConfigManager = SshConfigManager.getInstance(null)
    configs.addAll(sshConfigManager.configs)
    return configs
  }



  /**
   * Any exception from the model is swallowed, so a failed selection leaves the previous item
   * selected with no error shown.
   */
  private fun selectSshConfig(sshConfig: SshConfig) : Unit = try {
    hostPickerModel.selectedItem = sshConfig
  }
  catch (th: Throwable) {
  }

  override fun backButtonText(): String =
    message("ssh.back")

  override fun forwardButtonText(): String =
    message("ssh.check.and.continue")

  companion object {
    private val logger = logger<ChooseHostPanel>()
  }
}
