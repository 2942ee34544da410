/*
 * Builds a panel where the user picks a local devcontainer configuration file, checks the typed
 * path on every edit, and later turns that path into local build data on a deploy context. The
 * text field is bound to myModelPath, and each text change recomputes myIsValid, whose observer
 * passes the result to validationCallback. setupContext expects isValid to be true and resolves
 * the stored path again, failing if the file is gone.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.ui.utils.devcontainerFilesChooser
import com.intellij.docker.agent.devcontainers.DevcontainerPaths
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.devcontainers.hasDevcontainerFileName
import com.intellij.docker.ui.utils.bindText
import com.intellij.docker.ui.utils.nonOpaquePanel
import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.util.whenTextChanged
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.io.toNioPathOrNull
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.dsl.builder.Align
import com.intellij.util.text.nullize
import com.jetbrains.rd.util.lifetime.Lifetime
import java.nio.file.Paths
import kotlin.io.path.exists
import kotlin.properties.Delegates

internal class DevcontainerSetupLocalContextComponent(lifetime: Lifetime,
                                                      modelPath: String?,
                                                      validationCallback: (Boolean) -> Unit) : DevcontainerSetupBuildContextStagePanel.Component {

  /**
   * Nested under the given lifetime, so the binding, validator and text listener registered below
   * are released when that lifetime ends.
   */
  private val disposable: Disposable = lifetime.createNestedDisposable("DevcontainerSetupLocalContext")

  override val isValid: Boolean
    get() = myIsValid

  override val panel: DialogPanel

  /**
   * The observer runs on every assignment, even when the value does not change, so
   * validationCallback fires on each text change.
   */
  private var myIsValid: Boolean by Delegates.observable(false) { _, _, newValue ->
    validationCallback(newValue)
  }

  /**
   * Kept in step with the text field through bindText; setupContext reads it instead of the field.
   */
  private var myModelPath: String = ""


  init {
    panel = nonOpaquePanel {
      row(DockerGatewayBundle.message("DevcontainerSetupLocalContextComponent.path.to.devcontainer.json")) {
        val validator = ComponentValidator(disposable)
        textFieldWithBrowseButton(fileChooserDescriptor = devcontainerFilesChooser())
          .align(Align.FILL)
          .applyToComponent {
            textField.bindText(::myModelPath, disposable)

            validator.installOn(this)
            whenTextChanged(disposable) {
              // Text that is not a valid path for the file system gives no path.
              val path = text.toNioPathOrNull()
              // Only the file name is checked here, so a missing file can still count as valid;
              // setupContext checks that the file exists.
              myIsValid = path?.hasDevcontainerFileName == true
              if (myIsValid) {
                validator.updateInfo(null)
              }
              else {
                validator.updateInfo(ValidationInfo(
                  DockerGatewayBundle.message("DevcontainerSetupLocalContextComponent.invalid.devcontainer.json.file.path", text),
                  textField))
              }
            }

            // Runs after the listener is installed, so a non-blank modelPath is validated at once;
            // a null or blank one leaves myIsValid false.
            modelPath?.nullize(true)?.let { text = it }
          }
      }
    }.withBackground(WelcomeScreenUIManager.getMainAssociatedComponentBackground())
  }

  override fun setupContext(context: DockerDevcontainerDeployContext) {
    check(isValid)
    // A blank path, a missing file or an uncomputable sources path each end in an
    // IllegalStateException from error.
    myModelPath.nullize(true)?.let { Paths.get(it) }?.takeIf { it.exists() }
      ?.let { path ->
        val sources = DevcontainerPaths.computeSourcesMountPath(path) ?: error("Cannot compute sources dir")
        context.buildFromLocalSources = DevcontainerBuildStrategy.LocalBuildData(path, sources, true)
      } ?: error("Invalid model file path: $myModelPath")
  }
}
