/*
 * Collects a Git repository URL, a branch and an optional model file path for a devcontainer
 * build, then writes them into the deploy context. URLs emitted into myCheckRepositoryFlow are
 * collected by a coroutine bound to the lifetime and handed to a closure object that checks the
 * repository. Validity lives in myIsValid, whose delegate is given validationCallback. Callers
 * must wait until isValid is true and a branch is selected before calling setupContext.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.icons.AllIcons
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.text.nullize
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.withContext

class DevcontainerSetupGitContextComponent(
  lifetime: Lifetime,
  gitData: DevcontainerBuildStrategy.GitData?,
  validationCallback: (Boolean) -> Unit = {},
) : DevcontainerSetupBuildContextStagePanel.Component {
  // Nested in the lifetime, so the URL validator registered with it is disposed when the lifetime
  // ends.
  internal val disposable: Disposable = lifetime.createNestedDisposable("DevcontainerSetupGitContext")

  internal val gitUrlField: GitUrlsComponent = GitUrlsComponent()

  internal val myModelPath: AtomicProperty<String> = AtomicProperty("")

  internal val myBranchesComboModel: CollectionComboBoxModel<String> = CollectionComboBoxModel<String>()
  internal var myBranchesComboIsVisible: AtomicBooleanProperty = AtomicBooleanProperty(false)
  internal val myModelPathFieldIsVisible: AtomicBooleanProperty = AtomicBooleanProperty(false)

  // Starts false, so the component counts as invalid until a check marks it otherwise.
  internal var myIsValid: Boolean by DevcontainerSetupGitContextComponentSpecialInlinedObservableClosure(false, validationCallback)

  internal var myGitUrl: String by DevcontainerSetupGitContextComponentSpecialInlinedObservableClosure2("", this)

  internal val myGitUrlValidator: ComponentValidator = ComponentValidator(disposable)

  // Keeps only the latest requested URL for the repository check
  internal val myCheckRepositoryFlow: MutableSharedFlow<String> =
    MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  // The modality is captured at construction and added to the coroutine context, so work started
  // from the check runs under the same modality as the dialog.
  init {
    val modality = ModalityState.current()
    lifetime.launch(modality.asContextElement()) {
      // Debounce drops any URL followed by another within 1000 ms, and collectLatest cancels a
      // running check when a newer URL arrives. For example, emitting "a" and then "ab" 300 ms
      // later checks only "ab".
      myCheckRepositoryFlow.debounce(1000)
        .collectLatest(DevcontainerSetupGitContextComponentClosure2x1(this@DevcontainerSetupGitContextComponent))
    }
  }

  override val panel: DialogPanel = panel {
    row(DockerGatewayBundle.message("DockerSetupGitRepositoryAndSSHPanel.field.git.repository"),
        DevcontainerSetupGitContextComponentPanelClosure1x1(this@DevcontainerSetupGitContextComponent, gitData))
      .layout(RowLayout.INDEPENDENT)
    // Hidden until myBranchesComboIsVisible becomes true, and hidden again by
    // setGitUrlFieldErrorStatus.
    row(DockerGatewayBundle.message("DockerSetupGitRepositoryAndSSHPanel.field.git.branch"),
        DevcontainerSetupGitContextComponentPanelClosure1x2(this@DevcontainerSetupGitContextComponent, gitData))
      .layout(RowLayout.INDEPENDENT)
      .visibleIf(myBranchesComboIsVisible)
    // A model path already present in gitData gets its own fixed row. Otherwise the user picks a
    // detection strategy.
    if (gitData?.modelPath != null) {
      row(init = DevcontainerSetupGitContextComponentPanelClosure1x4(gitData))
    }
    else {
      row(DockerGatewayBundle.message("DockerSetupDevcontainerBuildContextPanel.model.detection.strategy.label"),
          DevcontainerSetupGitContextComponentPanelClosure1x3(this@DevcontainerSetupGitContextComponent))
    }
  }.withBackground(WelcomeScreenUIManager.getMainAssociatedComponentBackground()) as DialogPanel

  override val isValid: Boolean
    get() = myIsValid

  // A blank or whitespace-only URL or branch makes check throw IllegalStateException. The URL is
  // trimmed, and any gitConfig already in the context is kept, or an empty map is used. The URL
  // goes into the field history only after the context has been updated.
  override fun setupContext(context: DockerDevcontainerDeployContext) {
    check(isValid)
    val gitUrl = myGitUrl.nullize(nullizeSpaces = true)?.trim()
    val gitBranch = myBranchesComboModel.selected?.nullize(nullizeSpaces = true)
    check(gitBranch != null)
    check(gitUrl != null)
    val modelPath = myModelPath.get().nullize()?.trim()
    context.gitData = DevcontainerBuildStrategy.GitData(gitUrl, gitBranch, modelPath, context.gitData?.gitConfig ?: emptyMap())
    gitUrlField.addCurrentTextToHistory()
  }

  // The branch row, icon and validity flag change first. Only the validator update is switched to
  // the EDT.
  internal suspend fun setGitUrlFieldErrorStatus(message: String) {
    myBranchesComboIsVisible.set(false)
    gitUrlField.icon = AllIcons.General.Error
    myIsValid = false
    withContext(Dispatchers.EDT) {
      myGitUrlValidator.updateInfo(ValidationInfo(message, gitUrlField))
    }
  }

  // Each constant carries the localized text shown for it, taken from the bundle.
  internal enum class ModelFileDetection(
    val type: String,
  ) {
    AUTO(DockerGatewayBundle.message("DockerSetupDevcontainerBuildContextPanel.model.detection.strategy.automatic")),
    SPECIFY_PATH(DockerGatewayBundle.message("DockerSetupDevcontainerBuildContextPanel.model.detection.strategy.specify.path")),
  }
}
