/*
 * Builds the wizard stage where the user picks a remote project directory and the IDE backend to
 * run on an SSH host, then turns those choices into deploy data. onEnter takes the host accessor
 * and the remote path from the context. onGoingToLeave validates the project path, install path,
 * heap size and installer source, and only then calls prepareDataOnLeave, which writes an upgraded
 * deployData back into the context. The installation source (suggestion list, custom link or local
 * archive) decides the detected product, the forward-button text, the help line and which extra
 * options are offered. Field subscriptions and validators are bound to lifetime and disposable.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileChooser.FileChooser
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.project.DefaultProjectFactory
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.openapi.rd.util.launchLongBackground
import com.intellij.openapi.rd.util.launchUnderModalProgress
import com.intellij.openapi.rd.util.withIOBackgroundContext
import com.intellij.openapi.rd.util.withUiAnyModalityContext
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.Disposer
import com.intellij.ui.TextFieldWithAutoCompletion
import com.intellij.ui.TextFieldWithAutoCompletionWithBrowseButton
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.IdeInfo
import com.jetbrains.gateway.ssh.IdeStatus
import com.jetbrains.gateway.ssh.IdeWithStatus
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.FileSystemItem
import com.jetbrains.gateway.ssh.remoteHostSystemSettings
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.util.IdeInstallDir
import com.jetbrains.gateway.ssh.util.PathValidationResult
import com.jetbrains.gateway.ssh.util.SimpleRemoteFSTreeCache
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.gateway.ssh.util.resolvePath
import com.jetbrains.gateway.ssh.util.validateRemotePath
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.rd.swing.textProperty
import com.jetbrains.rd.util.reactive.Property
import java.net.URI
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.BorderFactory
import javax.swing.DefaultComboBoxModel
import javax.swing.JComponent
import org.jetbrains.annotations.Nls

abstract class LocateRemoteProjectPanel<TContext : HostDeployContext<*>> : MultistagePanel<TContext> {
  /**
   * Whether the panel decorates the project path field with a terminal link.
   */
  abstract val supportsTerminal: Boolean
  /**
   * Incremented by countBackendChangedEvents each time the user moves to a backend that differs
   * from both the preselected one and the last counted one.
   */
  internal var backendChangedCounter: Int = 0
  /**
   * Last IDE counted by countBackendChangedEvents; onGoingToLeave also compares it with defaultIde
   * for the installation-source statistics event.
   */
  private var previousIde: IdeWithStatus? = null
  /**
   * While this is null, countBackendChangedEvents counts nothing.
   */
  internal var preselectedIde: IdeWithStatus? = null
  /**
   * Set by fromRecentPage; getIdeIndexToSelect prefers an IDE of this product.
   */
  private var fromRecentProjects: RecentProjectInfo? = null
  /**
   * Registered as a child of the application, so it stays alive until disposed explicitly; the
   * validators, the typing queue and lifetime all hang off it.
   */
  internal val disposable: Disposable = Disposer.newDisposable(ApplicationManager.getApplication(), "LocateRemoteProjectPanel")
  /**
   * Ends together with disposable, which stops every advise(lifetime, ...) subscription and every
   * coroutine launched on it.
   */
  internal val lifetime = disposable.createLifetime()
  private var parent: MultistagePanelContainer<out TContext>? = null
  /**
   * For the SuggestionList source, onGoingToLeave treats this flag as the whole installer check.
   */
  internal val ideVersionsLoaded = AtomicBooleanProperty(false)
  /**
   * The single entry comboBoxModel starts with, marked DOWNLOAD and with no download data.
   */
  internal val defaultIde: IdeWithStatus = IdeWithStatus(IntelliJPlatformProduct.IDEA, "default", IdeStatus.DOWNLOAD, null, null, "", null)
  internal val comboBoxModel = DefaultComboBoxModel<IDESuggestionComboBoxItem>(arrayOf(
    IDEComboBoxItem(defaultIde, false)
  ))
  /**
   * Detected product of the chosen installer. updateIdeProduct sets it, and any change re-runs
   * project path validation through the subscription below.
   */
  internal val currentIdeProduct = Property<IntelliJPlatformProduct?>(null)
  /**
   * Each change of source runs a closure holding this panel, so source-dependent state is
   * recomputed.
   */
  internal val installationSource = AtomicProperty(IdeInstallationSource.SuggestionList).apply {
    afterChange(LocateRemoteProjectPanelInstallationSourceClosure1x1(this@LocateRemoteProjectPanel))
  }
  /**
   * Holds the label that forwardButtonText() returns. updateForwardButtonText rewrites it and asks
   * the parent container to refresh its buttons.
   */
  private var forwardButtonText: AtomicProperty<@Nls String> = AtomicProperty(GatewayBundle.message("ssh.download.and.connect"))

  /**
   * Raw resolved install path from the last onGoingToLeave; it stays null when validation gives no
   * path.
   */
  private var customInstallPath: String? = null
  internal val useCustomInstallPath = AtomicBooleanProperty(false)
  /**
   * Starting heap text, and the threshold below which the validator gives only a warning.
   */
  private val defaultHeapSize = 2048
  internal val useCustomHeapSize = AtomicBooleanProperty(false)
  internal val isHeapSizeChangingAllowed = AtomicBooleanProperty(false) // false disables heap size setting.
  /**
   * Assigned in onEnter. The remote path completion and validation closures need it before they
   * can run.
   */
  internal lateinit var hostAccessor: HighLevelHostAccessor

  /**
   * Written by onGoingToLeave from the project path validation. prepareDataOnLeave fails with an
   * error if it is still null.
   */
  private var resolvedRemoteProjectPath: String? = null
  /**
   * Keeps the field from the returned pair and hands its validation runnable to a closure that
   * fires on every currentIdeProduct change, so product-specific path rules apply right away.
   */
  internal val projectPathTextField = createRemotePathTextField(foldersOnly = false, pathValidator = LocateRemoteProjectPanelProjectPathTextFieldClosure(this)).let {
    currentIdeProduct.change.advise(lifetime, LocateRemoteProjectPanelProjectPathTextFieldClosure2x1(it.second))
    it.first
  }
  /**
   * Folder-only field validated by its own closure; its validation runnable is dropped.
   */
  internal val installPathTextField = createRemotePathTextField(foldersOnly = true, pathValidator = LocateRemoteProjectPanelInstallPathTextFieldClosure).first
  internal val heapSizeTextField = JBTextField().apply {
    // Checks run in order: non-digits give an error, digits that overflow Int give an error from
    // NumberFormatException, and values below 2048 give only a warning. For example "abc" is an
    // error, "1024" is a warning, "4096" passes and "99999999999" is the overflow error.
    val validator = ComponentValidator(disposable)
      .withValidator {
        return@withValidator try {
          if (!text.matches(Regex("\\d+"))) {
            ValidationInfo(GatewayBundle.message("ssh.heap.size.must.contain.numbers.only"), this)
          }
          else if (text.isNullOrBlank()) {
            ValidationInfo(GatewayBundle.message("ssh.incorrect.heap.size"), this)
          }
          else if (text.toInt() < defaultHeapSize) {
            return@withValidator ValidationInfo(GatewayBundle.message("ssh.heap.size.less.than.2048"), this).asWarning()
          }
          else null
        }
        catch (e: NumberFormatException) {
          ValidationInfo(GatewayBundle.message("ssh.heap.size.must.contain.numbers.and.not.exceed.int"), this)
        }
      }.installOn(this)
    // Starts at "2048", which passes the check without a warning.
    text = defaultHeapSize.toString()

    // Text edits go to a closure that holds this validator.
    textProperty().change.advise(lifetime, LocateRemoteProjectPanelHeapSizeTextFieldClosure1x1(validator))
  }

  /**
   * Validation requests from path fields are merged over 1000 ms, and equal updates collapse into
   * one, so quick typing starts one remote check instead of one per keystroke. The queue is
   * disposed with disposable.
   */
  private val typingUpdates = MergingUpdateQueue(javaClass.name, 1000, true, MergingUpdateQueue.ANY_COMPONENT, disposable, null, false)

  /**
   * When true, getInstallationHelp shows only the manual-deployment-disabled message.
   */
  internal var manualDeploymentDisabled = false

  internal val downloadLinkTextField = JBTextField().apply {
    // Blank text is an error. onGoingToLeave reads this validator's current info when the source
    // is CustomLink.
    val validator = ComponentValidator(disposable)
      .withValidator {
        return@withValidator if (text.isNullOrBlank()) ValidationInfo(GatewayBundle.message("ssh.could.not.verify.the.installer"), this)
        else null
      }.installOn(this)

    // Text changes go to a closure that gets this panel and the validator.
    textProperty().change.advise(lifetime, LocateRemoteProjectPanelDownloadLinkTextFieldClosure1x1(this@LocateRemoteProjectPanel, validator))
  }

  internal val localTarGzTextField = TextFieldWithBrowseButton().apply {
    // Same blank check as the link field, installed on the inner text field. onGoingToLeave looks
    // it up there for the LocalArchive source.
    val validator = ComponentValidator(disposable)
      .withValidator {
        return@withValidator if (textField.text.isNullOrBlank()) ValidationInfo(GatewayBundle.message("ssh.could.not.verify.the.installer"), textField)
        else null
      }.installOn(textField)
    addActionListener {
      val fcd = FileChooserDescriptorFactory.createSingleFileDescriptor().apply {
        isShowFileSystemRoots = true
        title = GatewayBundle.message("ssh.select.installer")
        isHideIgnored = true
      }
      // If the chooser is cancelled it returns null, and the current text is kept.
      val file = FileChooser.chooseFile(fcd, null, null) ?: return@addActionListener

      text = file.path
    }

    textField.isOpaque = false
    // The listener sits on the inner text field, so typed paths and paths from the chooser both
    // reach the closure.
    textField.textProperty().change.advise(lifetime, LocateRemoteProjectPanelLocalTarGzTextFieldClosure1x2(this@LocateRemoteProjectPanel, validator))

    isOpaque = false
  }

  abstract fun extractName(context: TContext): @Nls String?

  override fun init(context: TContext, canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit) {
    // NOP
  }

  /**
   * The form is laid out by a closure that gets this panel and the context, then padded with an
   * empty border.
   */
  override fun getComponent(context: TContext): JComponent {
    return panel(LocateRemoteProjectPanelGetComponentClosure(this, context)).apply {
      border = BorderFactory.createEmptyBorder(20, 24, 24, 24)
    }
  }

  /**
   * The path is filled in and the field locked only if the field is blank, so a path the user
   * already typed is not overwritten. The product is remembered in both cases.
   */
  fun fromRecentPage(projectPath : String, product: IntelliJPlatformProduct) {
    if (projectPathTextField.text.isNullOrBlank()) {
      projectPathTextField.text = projectPath
      projectPathTextField.isEnabled = false
    }
    // Remember the product required by the recent project
    fromRecentProjects = RecentProjectInfo(product)
  }

  /**
   * Example: with A preselected, choosing B adds 1 and remembers B. Choosing B again adds nothing.
   * Returning to A adds nothing and previousIde stays B, so a later switch back to B adds nothing
   * either.
   */
  internal fun countBackendChangedEvents(selectedIde: IdeWithStatus?) {
    if (preselectedIde == null || selectedIde == null) return
    if (selectedIde != preselectedIde && previousIde != selectedIde) {
      previousIde = selectedIde
      backendChangedCounter++
    }
  }

  /**
   * For SuggestionList the product comes from the selected combo item, or null for a non-IDE item.
   * For the other sources it is parsed from the link or archive path text.
   */
  internal fun updateIdeProduct() {
    // Returns the text of the field for the active non-list source, and an empty string otherwise.
    val useSuggestionList = { ->
      when (installationSource.get()) {
        IdeInstallationSource.CustomLink -> downloadLinkTextField.text
        IdeInstallationSource.LocalArchive -> localTarGzTextField.text
        else -> ""
      }
    }

    when (installationSource.get()) {
      IdeInstallationSource.SuggestionList -> {
        currentIdeProduct.set((comboBoxModel.selectedItem as? IDEComboBoxItem)?.ide?.product)
      }
      else -> {
        val text = useSuggestionList()
        // Products are tried in enum order and the first match wins, so when two prefixes match,
        // the earlier product is chosen.
        for (product in IntelliJPlatformProduct.values()) {
          // The prefix must have a non-letter on both sides, case ignored. A prefix between "/"
          // and "-" matches, but one at the very start or end of the text does not, because a
          // character is required on each side.
          val regex = Regex("[^a-z]${product.platformPrefix}[^a-z]", RegexOption.IGNORE_CASE)
          if (text.contains(regex)) {
            // currentIdeProduct is set and logged only when the product changes, so the path
            // re-validation it triggers does not repeat for the same product.
            if (currentIdeProduct.value != product) {
              LOG.info("Product '${product.ideName}' was parsed from string '${text}'")
              currentIdeProduct.set(product)
            }
            return
          }
        }
        // Text with no recognisable prefix clears the product, so project path validation falls
        // back to the generic check.
        currentIdeProduct.set(null)
      }
    }
  }

  /**
   * Built fresh on each call, so titles match the current state: one action per installation
   * source other than the active one, a separator, an install-path toggle, and a heap-size toggle
   * only when isHeapSizeChangingAllowed is true.
   */
  internal fun createOtherOptionsActions(): DefaultActionGroup {
    val otherOptions = DefaultActionGroup().also {
      IdeInstallationSource.values().forEach { source ->
        // Fill drop-down list with different options except for currently selected.
        if (source != installationSource.get()) {
          val actionName = sourceToActionMessage(source)

          it.add(LocateRemoteProjectPanelCreateOtherOptionsActionsClosure(this, source, actionName))
        }
      }
    }
    otherOptions.addSeparator()
    // The title offers the opposite of the current choice: "use default" while a custom path is
    // on, "customize" otherwise.
    val installPathTitle = GatewayBundle.message("ssh.use.default.install.path").takeIf { useCustomInstallPath.get() }
                           ?: GatewayBundle.message("ssh.customize.install.path")
    val installPathOption = LocateRemoteProjectPanelCreateOtherOptionsActionsClosure2(installPathTitle, this)
    otherOptions.add(installPathOption)

    if (isHeapSizeChangingAllowed.get()) {
      val maxHeapSizeTitle = GatewayBundle.message("ssh.use.default.heap.size").takeIf { useCustomHeapSize.get() }
                             ?: GatewayBundle.message("ssh.customize.heap.size")
      val heapSizeOption = LocateRemoteProjectPanelCreateOtherOptionsActionsClosure3(maxHeapSizeTitle, this)
      otherOptions.add(heapSizeOption)
    }
    return otherOptions
  }

  /**
   * Wraps each IDE in a combo item and draws a border where the product code changes from the
   * previous entry. For example, codes [A, A, B] give borders false, false, true; the first item
   * never has one.
   */
  internal fun separateIDEsAddManageInstalled(ides: List<IdeWithStatus>): MutableList<IDESuggestionComboBoxItem> {
    val comboboxItems = mutableListOf<IDESuggestionComboBoxItem>()
    var hasInstalled = false
    ides.forEachIndexed { index, ide ->
      val previousIde = ides.getOrNull(index - 1)
      val hasBorder = previousIde != null && previousIde.product.productCode != ide.product.productCode

      comboboxItems.add(
        IDEComboBoxItem(
          ide = ide,
          hasBorder = hasBorder
        ))
      if (ide.status == IdeStatus.ALREADY_INSTALLED) {
        hasInstalled = true
      }
    }

    return comboboxItems
  }

  private fun sourceToActionMessage(source: IdeInstallationSource) = when(source) {
    IdeInstallationSource.CustomLink -> GatewayBundle.message("ssh.use.download.link")
    IdeInstallationSource.LocalArchive -> GatewayBundle.message("ssh.upload.installer")
    IdeInstallationSource.SuggestionList -> GatewayBundle.message("ssh.jetbrains.installer")
  }

  /**
   * Records one usage event for the chosen source.
   */
  internal fun ideSourceStatistics(source: IdeInstallationSource) {
    when (source) {
      IdeInstallationSource.CustomLink -> {
        GatewayUsagesCollector.onUseDownloadLinkClick()
      }
      IdeInstallationSource.LocalArchive -> {
        GatewayUsagesCollector.onUploadInstallerClick()
      }
      IdeInstallationSource.SuggestionList -> {
        GatewayUsagesCollector.onJetbrainsInstallerClick()
      }
    }
  }

  @Nls
  internal fun getInstallationHelp(): String {
    val installSource =
      when (installationSource.get()) {
        IdeInstallationSource.CustomLink -> {
          GatewayBundle.message("ssh.ide.from.custom")
        }
        IdeInstallationSource.LocalArchive -> {
          GatewayBundle.message("ssh.ide.from.local")
        }
        IdeInstallationSource.SuggestionList -> {
          GatewayBundle.message("ssh.ide.from.jetbrains")
        }
      }
    return when {
      manualDeploymentDisabled ->
        GatewayBundle.message("ssh.ide.manual.deployment.disabled")
      else -> {
        val installSourceAndDest = if (useCustomInstallPath.get()) installSource
        else "$installSource ${GatewayBundle.message("ssh.ide.default.install.path")}"
        "$installSourceAndDest. ${GatewayBundle.message("ssh.other.options.link")}"
      }
    }
  }

  @Nls
  internal fun getProjectDirectoryLabel(): String {
    // Uses the product customizer's label when one is registered for the current product, and the
    // generic label otherwise.
    val product = currentIdeProduct.value ?: return GatewayBundle.message("ssh.project.directory")
    return ProductCustomizer.instances[product]?.getProjectDirectoryLabel() ?: GatewayBundle.message("ssh.project.directory")
  }

  /**
   * A product customizer validates the path only when a product is known, the path is non-empty
   * and a customizer exists for that product. In every other case the generic remote path check
   * runs.
   */
  internal suspend fun validateProjectDirectory(path: String?, executor: HighLevelHostAccessor): PathValidationResult {
    val product = currentIdeProduct.value
    if (product != null && !path.isNullOrEmpty()) {
      val productCustomizer = ProductCustomizer.instances[product]
      if (productCustomizer != null) {
        return productCustomizer.validate(path, executor)
      }
    }
    return validateRemotePath(path, executor)
  }

  /**
   * Overridden by panels that support terminal to decorate the remote path text field.
   */
  protected open fun Cell<TextFieldWithAutoCompletionWithBrowseButton>.decorateWithTerminalLink(): Cell<TextFieldWithAutoCompletionWithBrowseButton> {
    // The default keeps the cell as it is. It asserts that a panel claiming terminal support has
    // overridden this method.
    LOG.assertTrue(!supportsTerminal, "Override decorateWithTerminalLink to support terminal")
    return this
  }

  override fun shouldSkip(context: TContext, isForward: Boolean): Boolean {
    return false
  }

  /**
   * Going back always succeeds and only records the click. Going forward resolves both paths on
   * the IO background context, shows the results on the fields, and blocks unless every check
   * passes.
   */
  override suspend fun onGoingToLeave(context: TContext, isForward: Boolean): Boolean {
    if (!isForward) {
      GatewayUsagesCollector.onLeavingPanelClick(this.javaClass)
      return true
    }
    val projectPathValidation =
      withIOBackgroundContext(action = LocateRemoteProjectPanelOnGoingToLeaveProjectPathValidationClosure(this))
    resolvedRemoteProjectPath = projectPathValidation.pathOrNull?.rawValue
    val installPathValidation =
      withIOBackgroundContext(action = LocateRemoteProjectPanelOnGoingToLeaveInstallPathValidationClosure(this))
    // Null when there is no install path validation result or it gives no path.
    customInstallPath = installPathValidation?.pathOrNull?.rawValue

    triggerValidators(projectPathValidation, installPathValidation)
    // Check the selected installation source.
    val ideInstallationCorrect = when (installationSource.get()) {
      IdeInstallationSource.CustomLink -> ComponentValidator.getInstance(downloadLinkTextField).get().validationInfo == null
      IdeInstallationSource.LocalArchive -> ComponentValidator.getInstance(localTarGzTextField.textField).get().validationInfo == null
      IdeInstallationSource.SuggestionList -> ideVersionsLoaded.get()
    }

    // Valid only when a resolved custom path exists exactly when a custom path is requested.
    // Custom on with a path gives true xor false, which is valid. Custom on without a path gives
    // true xor true, which is invalid. Custom off without a path gives false xor true, which is
    // valid.
    val installPathValid = (useCustomInstallPath.get()).xor(customInstallPath == null)
    // A heap size warning does not block leaving the panel, an error does.
    val heapSizeValid = !useCustomHeapSize.get() ||
                        ComponentValidator.getInstance(heapSizeTextField).get().validationInfo?.warning != false
    val canGoForward = ideInstallationCorrect && resolvedRemoteProjectPath != null && installPathValid && heapSizeValid
    if (!canGoForward) {
      return false
    }
    // Runs only after all checks pass, because it needs resolvedRemoteProjectPath and the
    // validated installer inputs.
    prepareDataOnLeave(context)
    GatewayUsagesCollector.installationSourceSelected(installationSource.get().name, defaultIde == previousIde)

    return true
  }

  internal suspend fun triggerValidators(
    projectPathValidation: PathValidationResult,
    installPathValidation: PathValidationResult?
  ) {
    // Showing results touches Swing components, so it runs in the UI context with any modality,
    // even under a modal progress.
    withUiAnyModalityContext(action = LocateRemoteProjectPanelTriggerValidatorsClosure2(projectPathValidation, this, installPathValidation))
  }

  /**
   * Needs deployData of type HostDeployInputs.WithDeployedWorker and a resolved project path, and
   * fails with an error otherwise. It then builds a deploy type from the source and replaces
   * deployData with baseData upgraded by the path and that type.
   */
  internal suspend fun prepareDataOnLeave(context: TContext) {
    val baseData = when (val inputData = context.deployData) {
      is HostDeployInputs.WithDeployedWorker -> inputData
      else -> error("Input data for connection is underspecified")
    }
    val resolvedRemoteProjectPath = resolvedRemoteProjectPath ?: error("Invariant is broken: resolvedRemotePath is null")

    val deployOptions: DeployTargetInfo.DeployOptions? = when {
      // Heap options are sent only when the user turned on a custom heap size. Otherwise null
      // leaves the backend default in place.
      useCustomHeapSize.get() -> DeployTargetInfo.DeployOptions(heapSizeTextField.text.trim().toString())
      else -> null
    }

    val downloadLocation: IdeInstallDir? = when {
      useCustomInstallPath.get() -> {
        // A custom path that is missing after validation is logged and gives a null install
        // directory instead of an error.
        customInstallPath?.let {
          LOG.info("Use custom installation path: '${it}'")
          IdeInstallDir.create(hostAccessor.makeRemotePath(it), hostAccessor)
        } ?: run {
          LOG.warn("We somehow get 'customInstallPath == null' after validation")
          null
        }
      }
      else -> {
        LOG.info("Using default installation path")
        // Without a custom path, the default install directory for the host is used.
        IdeInstallDir.getDefault(hostAccessor).also {
          LOG.info("Using default installation path: '${it}'")
        }
      }
    }

    // CustomLink and a DOWNLOAD suggestion both download from a URI, LocalArchive uploads a local
    // file, and an installed suggestion deploys nothing and runs the existing IDE.
    val deployType = when (installationSource.get()) {
      IdeInstallationSource.CustomLink -> {
        // The trimmed link goes to URI.create, which throws on a malformed URI.
        val link = downloadLinkTextField.text.trim()
        LOG.info("Download backend with custom link: '${link}'")

        DeployTargetInfo.DeployWithDownload(
          URI.create(link),
          downloadLocation,
          null,
          deployOptions
        )
      }
      IdeInstallationSource.LocalArchive -> {
        val filePath = localTarGzTextField.text.trim()
        LOG.info("Download backend via sftp, file location: '${filePath}'")

        DeployTargetInfo.DeployFromLocalFile(
          Path.of(filePath),
          downloadLocation,
          deployOptions
        )
      }
      IdeInstallationSource.SuggestionList -> {
        // A selected non-IDE item, or no selection, ends in an error.
        val ide = (comboBoxModel.selectedItem as? IDEComboBoxItem)?.ide ?: error("An IDE should be chosen")
        when (ide.status) {
          // Only a suggestion carries IdeInfo; a custom link is sent with null IdeInfo.
          IdeStatus.DOWNLOAD -> {
            val ideInfo = IdeInfo(ide.product, ide.buildNumber)
            LOG.info("Going to download IDE: '${ideInfo}'")
            DeployTargetInfo.DeployWithDownload(
              URI.create(ide.download?.link
                         ?: error("IDE in suggestion list has no download link specified: $ideInfo")),
              downloadLocation,
              ideInfo,
              deployOptions
            )
          }
          IdeStatus.ALREADY_INSTALLED -> {
            val installedIde: InstalledIde = InstalledIde(
              ide.product,
              ide.buildNumber,
              ide.pathOnHost!!
            )
            LOG.info("Using installed IDE: '${installedIde}'")
            DeployTargetInfo.NoDeploy(
              installedIde.pathToIde,
              installedIde
            )
          }
        }
      }
    }

    LOG.info("Using the following deploy type: ${deployType}")
    context.deployData = baseData.upgrade(
      resolvedRemoteProjectPath,
      deployType
    )
  }

  /**
   * Called on entering the stage. It copies any remote path from the context and requires a host
   * accessor, which the remote path fields need for completion and validation.
   */
  override fun onEnter(context: TContext, isForward: Boolean) {
    context.remoteProjectPath?.let{ projectPathTextField.text = it }
    hostAccessor = requireNotNull(context.hostAccessor) { "No executor was defined on previous steps" }
    if (installPathTextField.text.isEmpty()) {
      // Background work is started only while the install path field is empty, so a path already
      // in the field is kept when the stage is entered again.
      lifetime.launchIOBackground(action = LocateRemoteProjectPanelOnEnterClosure3(this))
    }

    val remoteHostSystemSettings = hostAccessor.remoteHostSystemSettings()
    // The remote host check runs under a modal progress with the host's system settings; the
    // closure receives the panel and those settings.
    lifetime.launchUnderModalProgress(
      GatewayBundle.message("ssh.deploy.checkingRemoteHost"),
      action = LocateRemoteProjectPanelOnEnterClosure4(this, remoteHostSystemSettings)
    )
  }

  /**
   * Called when user clicks on the browse button of a remote path text field:
   * `foldersOnly` tells whether only folders should be offered.
   */
  protected abstract fun setRemotePathTextFieldLater(
    textField: TextFieldWithAutoCompletionWithBrowseButton,
    foldersOnly: Boolean,
    validator: ComponentValidator
  )

  /**
   * Creates a remote path field with completion backed by a remote folder cache, plus a validator
   * that stays off until the field's document listener turns it on. The runnable returned with the
   * field queues a debounced validation.
   */
  private fun createRemotePathTextField(foldersOnly: Boolean, pathValidator: suspend (String?, HighLevelHostAccessor) -> PathValidationResult? = LocateRemoteProjectPanelCreateRemotePathTextFieldClosure): Pair<TextFieldWithAutoCompletionWithBrowseButton, Runnable> {
    // The cache lists and resolves paths through this panel's listFilesAndDirsOnRemote and
    // resolvePath, so it needs hostAccessor, which onEnter sets.
    val cache = SimpleRemoteFSTreeCache(
      retrieveDataFromRemote = LocateRemoteProjectPanelCreateRemotePathTextFieldCacheClosure(this),
      foldersOnly = foldersOnly,
      resolvePath = LocateRemoteProjectPanelCreateRemotePathTextFieldCacheClosure2(this)
    )

    val textField = LocateRemoteProjectPanelCreateRemotePathTextFieldTextFieldClosure(cache, DefaultProjectFactory.getInstance().defaultProject)
    val validator = ComponentValidator(disposable)

    // do not start validation from the beginning
    val validatorEnabled = AtomicBoolean(false)
    // Does nothing while validation is disabled. Otherwise it queues an update with the id
    // "validation"; equal updates merge, so only the last request within the 1000 ms span launches
    // a background validation.
    val validatorFunc = Runnable {
      if (!validatorEnabled.get()) return@Runnable
      typingUpdates.queue(Update.create("validation") {
        // Each run gets a fresh lifetime from disposable, so it is cancelled when the panel is
        // disposed.
        disposable.createLifetime().launchLongBackground(
          action = LocateRemoteProjectPanelCreateRemotePathTextFieldValidatorFuncClosure1x1x1(pathValidator, textField, this@LocateRemoteProjectPanel, validator)
        )
      })
    }

    (textField.childComponent as TextFieldWithAutoCompletion<String>).document.addDocumentListener(
      LocateRemoteProjectPanelCreateRemotePathTextFieldClosure2(validatorEnabled, validatorFunc)
    )

    // The browse button hands the field, the folder flag and the validator to the subclass.
    textField.addActionListener {
      setRemotePathTextFieldLater(textField, foldersOnly, validator)
    }

    // The validator is installed on the inner completion field, where the text is edited.
    validator.installOn(textField.childComponent)

    return textField to validatorFunc
  }

  /**
   * Trims the input and resolves it on the host. If no path comes back, it returns the input as
   * given, untrimmed.
   */
  internal suspend fun resolvePath(base: String): String {
    val resolved = com.jetbrains.gateway.ssh.util.resolvePath(base.trim(), hostAccessor)
      .pathOrNull?.rawValue
    return resolved ?: base
  }

  /**
   * Lists files and directories in [base] folder, but not deeper than second level, so it shows only base contents
   * plus one level of subfolders.
   */
  internal suspend fun listFilesAndDirsOnRemote(base: String, foldersOnly: Boolean): List<String> {
    // A "/" is appended so the base is listed as a directory. The "\\.idea" pattern and depth 2 go
    // with the kind filter: directories only, or any item.
    return com.jetbrains.gateway.ssh.util.listFilesAndDirsOnRemote(
      "$base/",
      "\\.idea",
      2,
      if (foldersOnly) FileSystemItem.Directory else FileSystemItem.Any,
      hostAccessor
    ).map { it.path }
  }

  override fun provideParentContainer(parent: MultistagePanelContainer<out TContext>) {
    this.parent = parent
  }

  /**
   * A downloadable suggestion or a custom link reads "download", a local archive reads "upload",
   * and an installed suggestion reads "start".
   */
  internal fun updateForwardButtonText() {
    when (installationSource.get()) {
      IdeInstallationSource.SuggestionList -> {
        val ideWithStatus = (comboBoxModel.selectedItem as? IDEComboBoxItem)?.ide?.status
        if (ideWithStatus == IdeStatus.ALREADY_INSTALLED) {
          forwardButtonText.set(GatewayBundle.message("ssh.start.and.connect"))
        }
        else {
          forwardButtonText.set(GatewayBundle.message("ssh.download.and.connect"))
        }
      }
      IdeInstallationSource.LocalArchive -> forwardButtonText.set(GatewayBundle.message("ssh.upload.and.connect"))
      else -> forwardButtonText.set(GatewayBundle.message("ssh.download.and.connect"))
    }
    parent?.updateButtonsText()
  }

  /**
   * For the suggestion list, heap size can be changed only when the selected IDE will be
   * downloaded; an installed IDE or a non-IDE item turns it off. For the link and archive sources
   * it is always allowed.
   */
  internal fun updateIsHeapSizeChangingAllowed() {
    if (installationSource.get() == IdeInstallationSource.SuggestionList) {
      val ideWithStatus = (comboBoxModel.selectedItem as? IDEComboBoxItem)?.ide?.status
      if (ideWithStatus != IdeStatus.DOWNLOAD) {
        isHeapSizeChangingAllowed.set(false)
        return
      }
    }
    isHeapSizeChangingAllowed.set(true)
  }

  override fun forwardButtonText(): String {
    return forwardButtonText.get()
  }

  internal class IDEComboBoxItem(
    val ide: IdeWithStatus,
    val hasBorder : Boolean
  ): IDESuggestionComboBoxItem()

  /**
   * Sealed, so a combo item is either an IDEComboBoxItem or ManageInstalledIDEComboBoxItem.
   */
  internal sealed class IDESuggestionComboBoxItem

  internal object ManageInstalledIDEComboBoxItem : IDESuggestionComboBoxItem()

  internal enum class IdeInstallationSource {
    CustomLink,
    LocalArchive,
    SuggestionList
  }

  private data class RecentProjectInfo(
    val desiredProduct: IntelliJPlatformProduct
  )

  // What the form's closures (LocateRemoteProjectPanelGetComponentClosure*) use: the installation source as
  // the two "other option" switches, the link and archive fields' texts as properties, the project field.
  internal val chooseLinkProperty = AtomicBooleanProperty(false).apply {
    /**
     * Checking this makes CustomLink the source. Unchecking it goes back to SuggestionList only if
     * CustomLink is still the source, so it does not override a source chosen elsewhere.
     */
    afterChange { if (it) installationSource.set(IdeInstallationSource.CustomLink)
                  else if (installationSource.get() == IdeInstallationSource.CustomLink) installationSource.set(IdeInstallationSource.SuggestionList) }
  }
  internal val chooseZipProperty = AtomicBooleanProperty(false).apply {
    // Same rule for LocalArchive: unchecking resets to SuggestionList only while LocalArchive is
    // the source.
    afterChange { if (it) installationSource.set(IdeInstallationSource.LocalArchive)
                  else if (installationSource.get() == IdeInstallationSource.LocalArchive) installationSource.set(IdeInstallationSource.SuggestionList) }
  }
  internal val linkChosen = LocateRemoteProjectPanelLinkChosenClosure(this)
  internal val zipChosen = LocateRemoteProjectPanelZipChosenClosure(this)
  /**
   * Exposes the link field's text as a property for the form closures.
   */
  internal val linkProperty = LocateRemoteProjectPanelTextProperty(downloadLinkTextField)
  internal val pathToLocalTarProperty = LocateRemoteProjectPanelTextProperty(localTarGzTextField.textField)
  internal var linkInstallerValidator: ComponentValidator? = null
  internal var tarInstallerValidator: ComponentValidator? = null
  /**
   * Gives the form closures access to the project path field.
   */
  internal val pathTextField: TextFieldWithAutoCompletionWithBrowseButton
    get() = projectPathTextField

  /**
   * Lets the form closures call the protected extension on a cell.
   */
  internal fun decorateWithTerminalLink(cell: Cell<TextFieldWithAutoCompletionWithBrowseButton>) = cell.decorateWithTerminalLink()

  /** The IDE to preselect: the recent project's product, else an installed IDE, else the first one. */
  internal fun getIdeIndexToSelect(ides: List<IdeWithStatus>): Int {
    val desired = fromRecentProjects?.desiredProduct
    // -1 when no product is remembered or no IDE matches it. In that case the first installed IDE
    // is used, and -1 comes back if none is installed.
    val index = if (desired != null) ides.indexOfFirst { it.product == desired } else -1
    return if (index != -1) index else ides.indexOfFirst { it.status == IdeStatus.ALREADY_INSTALLED }
  }

  companion object {
    internal val LOG = logger<LocateRemoteProjectPanel<*>>()
  }
}
