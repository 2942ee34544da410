/*
 * Holds the callbacks that LocateRemoteProjectPanel hands to its fields, actions and page
 * transitions. Each is a small class or object keeping only the panel, validator or function it
 * needs. Path checks are suspend functions that take a text and the panel's hostAccessor and
 * return a PathValidationResult. Only a PathValidationError becomes a message on a field; any
 * other result, or null, leaves none. The remote-path check and the entry steps do their host work
 * outside withUiContext and touch Swing inside it.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.openapi.rd.util.withUiContext
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.TextFieldWithAutoCompletionWithBrowseButton
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.RemoteOsRegistryConfigProvider
import com.jetbrains.gateway.ssh.manualDeploymentDisabled
import com.jetbrains.gateway.ssh.util.IdeInstallDir
import com.jetbrains.gateway.ssh.util.PathValidationError
import com.jetbrains.gateway.ssh.util.PathValidationResult
import com.jetbrains.gateway.ssh.util.SimpleRemoteFSTreeCache
import com.jetbrains.gateway.ssh.util.validateIDEInstallPath
import com.jetbrains.gateway.ssh.util.validateRemotePath
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.event.DocumentEvent
import org.jetbrains.annotations.Nls

// The pieces of LocateRemoteProjectPanel that run on its fields' changes and on entering and leaving it.

/** A new installation source changes the product guessed, the forward button and whether the heap size may be set. */
internal class LocateRemoteProjectPanelInstallationSourceClosure1x1(private val panel: LocateRemoteProjectPanel<*>)
  : (LocateRemoteProjectPanel.IdeInstallationSource) -> Unit {
  /**
   * Records the choice, then maps it to two flags: CustomLink gives link true and zip false,
   * LocalArchive the reverse, and any other source leaves both false. Each property is set only
   * when its value differs, and the three updates run afterwards so they read the new flags.
   */
  override fun invoke(source: LocateRemoteProjectPanel.IdeInstallationSource) {
    panel.ideSourceStatistics(source)
    val link = source == LocateRemoteProjectPanel.IdeInstallationSource.CustomLink
    val zip = source == LocateRemoteProjectPanel.IdeInstallationSource.LocalArchive
    if (panel.chooseLinkProperty.get() != link) panel.chooseLinkProperty.set(link)
    if (panel.chooseZipProperty.get() != zip) panel.chooseZipProperty.set(zip)
    panel.updateIdeProduct()
    panel.updateForwardButtonText()
    panel.updateIsHeapSizeChangingAllowed()
  }
}

/** The project folder is checked the way the chosen product wants it. */
internal class LocateRemoteProjectPanelProjectPathTextFieldClosure(private val panel: LocateRemoteProjectPanel<*>)
  : suspend (String?, HighLevelHostAccessor) -> PathValidationResult? {
  /**
   * Delegates to the panel, passing a null path on unchanged.
   */
  override suspend fun invoke(path: String?, hostAccessor: HighLevelHostAccessor): PathValidationResult? =
    panel.validateProjectDirectory(path, hostAccessor)
}

/** Another product may check the project folder differently, so the field is checked again. */
internal class LocateRemoteProjectPanelProjectPathTextFieldClosure2x1(private val validation: Runnable) : (IntelliJPlatformProduct?) -> Unit {
  /**
   * The product itself is ignored; any product change simply reruns the field's validation.
   */
  override fun invoke(product: IntelliJPlatformProduct?) = validation.run()
}

/** The install folder must exist unless it is the default one. */
internal object LocateRemoteProjectPanelInstallPathTextFieldClosure : suspend (String?, HighLevelHostAccessor) -> PathValidationResult? {
  /**
   * Delegates to validateIDEInstallPath with the path and host as given.
   */
  override suspend fun invoke(path: String?, hostAccessor: HighLevelHostAccessor): PathValidationResult? = validateIDEInstallPath(path, hostAccessor)
}

/** Any remote path must exist. */
internal object LocateRemoteProjectPanelCreateRemotePathTextFieldClosure : suspend (String?, HighLevelHostAccessor) -> PathValidationResult? {
  override suspend fun invoke(path: String?, hostAccessor: HighLevelHostAccessor): PathValidationResult? = validateRemotePath(path, hostAccessor)
}

/** The heap size is checked on every change. */
internal class LocateRemoteProjectPanelHeapSizeTextFieldClosure1x1(private val validator: ComponentValidator) : (String) -> Unit {
  /**
   * The new text is not used; revalidate reruns whatever check the validator was built with.
   */
  override fun invoke(text: String) = validator.revalidate()
}

/** A changed download link is checked, and the product is guessed from it. */
internal class LocateRemoteProjectPanelDownloadLinkTextFieldClosure1x1(private val panel: LocateRemoteProjectPanel<*>,
                                                                       private val validator: ComponentValidator) : (String) -> Unit {
  override fun invoke(text: String) {
    // The validator reruns before the product is guessed from the new link.
    validator.revalidate()
    panel.updateIdeProduct()
  }
}

/** A changed archive path is checked, and the product is guessed from it. */
internal class LocateRemoteProjectPanelLocalTarGzTextFieldClosure1x2(private val panel: LocateRemoteProjectPanel<*>,
                                                                     private val validator: ComponentValidator) : (String) -> Unit {
  override fun invoke(text: String) {
    // Same order as for the link: the archive path is checked first, then the product is guessed
    // from it.
    validator.revalidate()
    panel.updateIdeProduct()
  }
}

/** "Other options": switches to another installation source. */
internal class LocateRemoteProjectPanelCreateOtherOptionsActionsClosure(private val panel: LocateRemoteProjectPanel<*>,
                                                                        private val source: LocateRemoteProjectPanel.IdeInstallationSource,
                                                                        @Nls actionName: String) : DumbAwareAction(actionName) {
  /**
   * Only sets installationSource; whatever observes that property reacts to the switch.
   */
  override fun actionPerformed(e: AnActionEvent) = panel.installationSource.set(source)
}

/** "Other options": a custom install folder, or back to the default one. */
internal class LocateRemoteProjectPanelCreateOtherOptionsActionsClosure2(@Nls title: String, private val panel: LocateRemoteProjectPanel<*>)
  : DumbAwareAction(title) {
  /**
   * Flips the flag, so the same action turns a custom install folder on and off.
   */
  override fun actionPerformed(e: AnActionEvent) = panel.useCustomInstallPath.set(!panel.useCustomInstallPath.get())
}

/** "Other options": a custom heap size, or back to the default one. */
internal class LocateRemoteProjectPanelCreateOtherOptionsActionsClosure3(@Nls title: String, private val panel: LocateRemoteProjectPanel<*>)
  : DumbAwareAction(title) {
  /**
   * Flips the flag, so a second press returns to the default heap size.
   */
  override fun actionPerformed(e: AnActionEvent) = panel.useCustomHeapSize.set(!panel.useCustomHeapSize.get())
}

/** Leaving forward: the project folder must be right. */
internal class LocateRemoteProjectPanelOnGoingToLeaveProjectPathValidationClosure(private val panel: LocateRemoteProjectPanel<*>)
  : suspend (CoroutineScope) -> PathValidationResult {
  /**
   * Reads the field's current text and returns a result that is never null, so the project folder
   * always gets a verdict when leaving.
   */
  override suspend fun invoke(scope: CoroutineScope): PathValidationResult =
    panel.validateProjectDirectory(panel.projectPathTextField.text, panel.hostAccessor)
}

/** Leaving forward: a custom install folder must be right; none is checked when the default one is used. */
internal class LocateRemoteProjectPanelOnGoingToLeaveInstallPathValidationClosure(private val panel: LocateRemoteProjectPanel<*>)
  : suspend (CoroutineScope) -> PathValidationResult? {
  /**
   * Returns null while the default folder is in use, which the display step turns into a cleared
   * message.
   */
  override suspend fun invoke(scope: CoroutineScope): PathValidationResult? =
    if (panel.useCustomInstallPath.get()) validateIDEInstallPath(panel.installPathTextField.text, panel.hostAccessor) else null
}

/** Shows the outcome of the path checks on their fields. */
internal class LocateRemoteProjectPanelTriggerValidatorsClosure2(private val projectPathValidation: PathValidationResult,
                                                                 private val panel: LocateRemoteProjectPanel<*>,
                                                                 private val installPathValidation: PathValidationResult?)
  : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Both fields are updated in turn; the install field gets null when its check was skipped.
    show(panel.projectPathTextField, projectPathValidation)
    show(panel.installPathTextField, installPathValidation)
  }

  private fun show(field: TextFieldWithAutoCompletionWithBrowseButton, result: PathValidationResult?) {
    // getInstance looks the validator up on the inner component; when none is installed there,
    // ifPresent skips the update.
    val component: JComponent = field.childComponent
    // An error becomes a ValidationInfo anchored at that component. Any other result, or null,
    // passes null, which leaves the field without a message.
    ComponentValidator.getInstance(component).ifPresent { it.updateInfo((result as? PathValidationError)?.let { error -> ValidationInfo(error.message, component) }) }
  }
}

/** Entering: the install folder field starts with the host's default install folder. */
internal class LocateRemoteProjectPanelOnEnterClosure3(private val panel: LocateRemoteProjectPanel<*>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The default path is resolved on the host before switching to the UI context. There the field
    // is filled only if it is still empty, so text already typed or restored is kept.
    val defaultPath = IdeInstallDir.getDefaultPath(panel.hostAccessor).rawValue
    withUiContext {
      if (panel.installPathTextField.text.isEmpty()) panel.installPathTextField.text = defaultPath
    }
  }
}

/** Entering: whether the host's administrator allows deploying backends by hand decides what the panel offers. */
internal class LocateRemoteProjectPanelOnEnterClosure4(private val panel: LocateRemoteProjectPanel<*>,
                                                       private val remoteHostSystemSettings: RemoteOsRegistryConfigProvider)
  : suspend (ProgressCoroutineScope) -> Unit {
  override suspend fun invoke(scope: ProgressCoroutineScope) {
    // The host setting is read off the UI thread; the panel's flag is then set on it before the
    // button text is recomputed.
    val disabled = remoteHostSystemSettings.manualDeploymentDisabled()
    withUiContext {
      panel.manualDeploymentDisabled = disabled
      panel.updateForwardButtonText()
    }
  }
}

/** Completion of remote paths lists the host's folder. */
internal class LocateRemoteProjectPanelCreateRemotePathTextFieldCacheClosure(private val panel: LocateRemoteProjectPanel<*>)
  : suspend (String, Boolean) -> List<String> {
  /**
   * Delegates to the panel's listing with both arguments as given.
   */
  override suspend fun invoke(path: String, foldersOnly: Boolean): List<String> = panel.listFilesAndDirsOnRemote(path, foldersOnly)
}

/** Completion of remote paths resolves "~" and the like first. */
internal class LocateRemoteProjectPanelCreateRemotePathTextFieldCacheClosure2(private val panel: LocateRemoteProjectPanel<*>)
  : suspend (String) -> String {
  override suspend fun invoke(path: String): String = panel.resolvePath(path)
}

/** A remote path field completing from the host's folders. */
internal class LocateRemoteProjectPanelCreateRemotePathTextFieldTextFieldClosure(cache: SimpleRemoteFSTreeCache, project: Project)
  : TextFieldWithAutoCompletionWithBrowseButton(project, cache)

/** The first edit turns the field's checking on; every edit asks for a check. */
internal class LocateRemoteProjectPanelCreateRemotePathTextFieldClosure2(private val validatorEnabled: AtomicBoolean,
                                                                         private val validatorFunc: Runnable) : DocumentAdapter() {
  override fun textChanged(e: DocumentEvent) {
    // The flag is set before the check runs, so a check that consults it already sees checking on
    // from the first edit.
    validatorEnabled.set(true)
    validatorFunc.run()
  }
}

/** Checks a remote path field on the host and shows the outcome on it. */
internal class LocateRemoteProjectPanelCreateRemotePathTextFieldValidatorFuncClosure1x1x1(
  private val pathValidator: suspend (String?, HighLevelHostAccessor) -> PathValidationResult?,
  private val textField: TextFieldWithAutoCompletionWithBrowseButton,
  private val panel: LocateRemoteProjectPanel<*>,
  private val validator: ComponentValidator,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The text is read on the UI thread, the host check runs in the caller's context, and the
    // result goes back to the UI thread for the validator.
    val text = withUiContext { textField.text }
    val result = pathValidator(text, panel.hostAccessor)
    withUiContext {
      // Only a PathValidationError shows a message; anything else clears it.
      validator.updateInfo((result as? PathValidationError)?.let { ValidationInfo(it.message, textField.childComponent) })
    }
  }
}

/** A text field's text as a property, for the form's bindings. */
internal class LocateRemoteProjectPanelTextProperty(private val field: javax.swing.text.JTextComponent)
  : com.intellij.openapi.observable.properties.ObservableMutableProperty<String> {
  /**
   * Reads straight from the field, so the value is always the component's current text.
   */
  override fun get(): String = field.text

  override fun set(value: String) {
    // setText replaces the document's content and fires document events. An equal value is
    // therefore skipped, so afterChange listeners don't hear a change that isn't one.
    if (field.text != value) field.text = value
  }

  override fun afterChange(parentDisposable: com.intellij.openapi.Disposable?, listener: (String) -> Unit) {
    val documentListener = object : DocumentAdapter() {
      // DocumentAdapter routes insert, remove and change events here; the listener gets the
      // field's whole text at that moment, not the changed piece.
      override fun textChanged(e: DocumentEvent) = listener(field.text)
    }
    field.document.addDocumentListener(documentListener)
    // With a parent disposable, the listener is removed when it is disposed; without one, it stays
    // on the document.
    if (parentDisposable != null) com.intellij.openapi.util.Disposer.register(parentDisposable) { field.document.removeDocumentListener(documentListener) }
  }
}

/** The form's heading. */
internal object LocateRemoteProjectPanelGetComponentClosure1x1 : (com.intellij.ui.dsl.builder.Row) -> Unit {
  override fun invoke(row: com.intellij.ui.dsl.builder.Row) {
    // The dialog title is shown as a bold h3 label.
    row.label(com.jetbrains.gateway.GatewayBundle.message("ssh.deploy.dialog.title"))
      .applyToComponent { font = com.intellij.util.ui.JBFont.h3().asBold() }
  }
}

/** The connection the project is opened on, by the name the concrete panel gives it. */
internal class LocateRemoteProjectPanelGetComponentClosure1x2(private val outer: LocateRemoteProjectPanelGetComponentClosure)
  : (com.intellij.ui.dsl.builder.Row) -> Unit {
  override fun invoke(row: com.intellij.ui.dsl.builder.Row) {
    // The panel's type argument is unknown here, so it is cast to read the name from
    // outer.context; a null name shows as an empty label.
    @Suppress("UNCHECKED_CAST")
    val name = (outer.projectPanel as LocateRemoteProjectPanel<com.jetbrains.gateway.ssh.HostDeployContext<*>>).extractName(outer.context)
    row.label(com.jetbrains.gateway.GatewayBundle.message("ssh.connection"))
    row.label(name ?: "")
  }
}

/**
 * The IDE combo box: its items (installed IDEs and those on the product list) load in the background; the chosen IDE
 * decides the product the project folder is checked for, the forward button's text and whether the heap size may be set.
 */
internal class LocateRemoteProjectPanelGetComponentClosure1x3x2(internal val outer: LocateRemoteProjectPanelGetComponentClosure1x3)
  : (com.intellij.openapi.ui.ComboBox<*>) -> Unit {
  override fun invoke(comboBox: com.intellij.openapi.ui.ComboBox<*>) {
    // JComboBox fires DESELECTED for the old item and SELECTED for the new one. Only SELECTED is
    // handled, so each change runs the updates once.
    comboBox.addItemListener { event ->
      if (event.stateChange != java.awt.event.ItemEvent.SELECTED) return@addItemListener
      with(outer.locatePanel) {
        // An item that isn't an IDEComboBoxItem is counted with a null IDE; the product update
        // runs before the button text and heap permission are refreshed.
        countBackendChangedEvents((event.item as? LocateRemoteProjectPanel.IDEComboBoxItem)?.ide)
        updateIdeProduct()
        updateForwardButtonText()
        updateIsHeapSizeChangingAllowed()
      }
    }
    // Items load in the background on the panel's lifetime, so loading stops when that lifetime
    // ends; the listener above is already attached when they arrive.
    outer.locatePanel.lifetime.launchIOBackground(action = LocateRemoteProjectPanelGetComponentClosure1x3x2x2(this, comboBox))
  }
}
