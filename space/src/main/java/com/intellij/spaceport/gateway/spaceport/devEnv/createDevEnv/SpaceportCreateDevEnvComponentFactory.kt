/*
 * Builds the Swing panel for creating a dev environment: a form of rows bound to the view model,
 * above a bar with a progress label and Cancel and Create buttons. The factory takes its lifetime
 * and gateway context from the constructor and ties every reactive subscription it makes to that
 * lifetime. Each form built in contentPanel goes through addForValidation, which makes it the form
 * the Create button validates and applies. Create then launches the creation block on the
 * workspace's lifetime, and Cancel reports a null workspace through onFinish. Each row watches
 * view-model properties through effect or forEach and updates its own text, icon or visibility.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv

import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.rd.api.RdHotPoolState
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.spaceport.RdDevConfiguration
import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.Strings
import com.intellij.spaceport.SpaceportIcons
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.rd.SpaceGatewayRdUiParams
import com.intellij.spaceport.gateway.rd.SpaceRdUiBindings
import com.intellij.spaceport.gateway.spaceport.devEnv.devConf.SpaceportDevConfSelectFactory
import com.intellij.spaceport.gateway.spaceport.devEnv.environmentName.environmentNameSelector
import com.intellij.spaceport.gateway.spaceport.devEnv.repo.branches.createBranchSelector
import com.intellij.spaceport.gateway.spaceport.devEnv.warmup.createWarmupSnapshotSelect
import com.intellij.spaceport.gateway.spaceport.parameters.parametersTable
import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.spaceport.ui.panel.SpaceComponentWrapper
import com.intellij.spaceport.ui.panel.spaceComponentWrapper
import com.intellij.spaceport.ui.verticalPanel
import com.intellij.spaceport.utils.nestedDisposable
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SideBorder
import com.intellij.ui.components.ActionLink
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.text
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.AsyncProcessIcon
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Dimension
import java.awt.Font
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import org.jetbrains.annotations.Nls
import runtime.RpcException
import runtime.message
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.effect
import runtime.ui

/**
 * Turns the view model into UI and reports the outcome through onFinish, with null meaning
 * cancelled; the context delegation lets the body call context members such as bundle() directly.
 */
class SpaceportCreateDevEnvComponentFactory(override val lifetime: Lifetime,
                                            internal val onFinish: (Ref<Rd_Workspace>?) -> Unit,
                                            private val context: AbstractSpaceGatewayContext,
                                            internal val vm: SpaceportCreateDevEnvVm
) : Lifetimed,
    AbstractSpaceGatewayContext by context {

  /**
   * The background is set before the children are added, so it colors the outer panel; the form
   * later makes itself non-opaque so this color shows through it.
   */
  fun createComponent(): JComponent {
    return BorderLayoutPanel().apply {
      isOpaque = true
      UIUtil.setBackgroundRecursively(this, SpaceGatewayRdUiParams.Colors.backgroundColor)
      addToCenter(contentPanel())
      addToBottom(actionsPanel())
    }
  }

  /**
   * Holds an empty panel until addForValidation replaces it with a real form.
   */
  private var validatableForm: DialogPanel = DialogPanel()

  /**
   * Resolves to 0 when no template is selected or it has no repository connections, so the branch
   * selector and labels always receive a number.
   */
  private val repoCount: Property<Int> = derived {
    vm.common.template.live?.repoConnections?.size ?: 0
  }

  /**
   * Each call replaces the previous form, so validation always targets the most recently built
   * one; validators are registered with a disposable nested in the lifetime, so they are released
   * when the lifetime ends.
   */
  private fun addForValidation(validatable: DialogPanel) {
    this.validatableForm = validatable
    this.validatableForm.registerValidators(lifetime.nestedDisposable())
  }

  private fun contentPanel(): SpaceComponentWrapper = spaceComponentWrapper {
    border = IdeBorderFactory.createBorder(SpaceGatewayRdUiParams.Colors.borderColor, SideBorder.BOTTOM)
    setContent(rdPanelContainer(lifetime, vm) {
      newDevEnvFormContent {
        addForValidation(this)
        UIUtil.setOpaqueRecursively(this, false)
        // Insets are top 0, left 24, bottom 21 and right 24, applied after the form is made
        // non-opaque.
        border = JBUI.Borders.empty(0, 24, 21, 24)
      }
    })
  }

  /**
   * The horizontal gap between the progress label and the two buttons is 10.
   */
  private fun actionsPanel(): JComponent {
    return horizontalPanel(10).apply {
      border = JBUI.Borders.empty(11, 19, 13, 15)
    }.also { panel ->
      panel.add(loadingIcon(), "RIGHT")
      panel.add(cancelButton(), "RIGHT")
      panel.add(createButton(), "RIGHT")
    }
  }

  /**
   * Clicking runs validateAll, and only when it reports no errors does apply write the field
   * values back to their bound properties before the creation block starts; the block runs on the
   * UI dispatcher under the workspace's lifetime, not the factory's, and the !! throws if the
   * workspace has no value.
   */
  private fun createButton(): JButton {
    return JButton(bundle().message("button.new.dev.env")).apply {
      isOpaque = false
      putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
      addActionListener {
        if (validatableForm.validateAll().isEmpty()) {
          validatableForm.apply()
          context.workspaceComponent().workspace.value!!.lifetime.launch(
            runtime.ui,
            block = SpaceportCreateDevEnvComponentFactoryCreateButtonCreateButtonClosure1x1x1(this@SpaceportCreateDevEnvComponentFactory)
          )
        }
      }
      // Keeps the button disabled while the view model says creation is not allowed, for as long
      // as the factory lifetime lasts.
      vm.devEnvCreationDisabled.forEach(lifetime) { disabled ->
        isEnabled = !disabled
      }
    }
  }

  private fun cancelButton(): JButton {
    return JButton(bundle().message("rd.create.cancel")).apply {
      isOpaque = false
      addActionListener {
        onFinish(null)
      }
    }
  }

  private fun loadingIcon(): JLabel {
    return JLabel(bundle().message("create.env.creating.environment")).apply {
      icon = AnimatedIcon.Default.INSTANCE
      foreground = UIUtil.getContextHelpForeground()
    }.also {
      // The label stays hidden except while creation is in progress.
      vm.devEnvCreationInProgress.forEach(lifetime) { isInProgress ->
        it.isVisible = isInProgress
      }
    }
  }

  /**
   * Shows the failure text carried by the RpcException in a modal error dialog.
   */
  internal fun showCreationErrorDialog(error: RpcException) {
    Messages.showErrorDialog(
      error.failure.message(),
      bundle().message("create.env.dialog.title.cannot.create.dev.environment")
    )
  }

  /**
   * Creates a new form
   *
   * @return new [DialogPanel] instance every time for a new presentation in UI
   */
  private fun newDevEnvFormContent(builder: DialogPanel.() -> Unit): DialogPanel {
    // Rows appear top to bottom in the order of these calls.
    return panel {
      devConfiguration(this)
      environmentName(this)
      branch(this)
      warmupSnapshot(this)
      parameters(this)
      hotPoolState(this)
      sshKeyWarning(this)
    }.apply(builder)
  }

  /**
   * Creates a text field for specifying dev environment name
   *
   * @param panel a panel where the row should be placed
   */
  private fun environmentName(panel: Panel) {
    panel.row(bundle().message("label.dev.env.name")) {
      environmentNameSelector(lifetime, vm.common.envName, bundle()) {
        applyToComponent {
          // Width is fixed at the scaled 500 for both the preferred and the minimum size, while
          // each height is kept as the component computed it.
          preferredSize = Dimension(IDE_COMBO_BOX_WIDTH, preferredSize.height)
          minimumSize = Dimension(IDE_COMBO_BOX_WIDTH, minimumSize.height)
        }
      }
    }
  }

  private fun branch(panel: Panel) {
    panel.row {
      val label = label(bundle().message("label.dev.env.branch"))
        .align(AlignY.TOP)
      // Keeps the label at least a scaled 125 wide, so the branch text does not shrink when the
      // label changes.
      label.component.minimumSize = Dimension(JBUI.scale(125), label.component.minimumSize.height)
      lifetime.effect {
        // Reruns whenever the template changes; more than one repository switches the label to the
        // overrides wording, and no template counts as 0.
        if ((vm.common.template.live?.repoConnections?.size ?: 0) > 1) {
          label.component.text = bundle().message("label.dev.env.branch.overrides")
        } else {
          label.component.text = bundle().message("label.dev.env.branch")
        }
      }
      cell(
        createBranchSelector(
          lifetime,
          repoCount,
          vm.common.repoBranchOverrideVm,
          vm.common.branch,
          vm.common.branchPlaceholder,
          vm.common.template
        )
      )
    }
  }

  private fun devConfiguration(panel: Panel) {
    panel.row(SpaceportGatewayBundle.message("label.dev.env.conf")) {
      cell(SpaceportDevConfSelectFactory.create(lifetime, vm.common.templateRef, vm.common.availableTemplates, 200))
        .align(AlignX.FILL)
    }

    createDevConfDescription(panel, lifetime, vm.common.template)
  }

  /**
   * Fills a two-column row: the left pane holds bold labels and the right pane the matching
   * values, with each entry ending in a line break so the two columns line up. With two
   * repositories the labels are Project, Repositories, a blank line, IDE and Instance type, and
   * the values are the project, URL one, URL two, the IDE and the instance type.
   */
  private fun createDevConfDescription(panel: Panel, lt: Lifetime, selectedDevConf: Property<RdDevConfiguration?>) {
    lateinit var description: Cell<JEditorPane>
    lateinit var labels: Cell<JEditorPane>

    panel.twoColumnsRow(
      { labels = comment(generateLabels(repoCount.value)) },
      { description = comment("") }
    )

    // The first text uses repoCount.value; this effect reads .live so the labels are rebuilt
    // whenever the count changes.
    lt.effect {
      labels.text(generateLabels(repoCount.live))
    }

    lt.effect {
      // With no template selected, the effect returns early and the previous description stays.
      val selectedDevConf = selectedDevConf.live ?: return@effect

      val repositories = selectedDevConf.repoConnections
        .joinToString("") { connectionEntry ->
          newLine(resolve(connectionEntry.connection).sshUrl.escapeHTML())
        }

      val project = newLine(resolve(selectedDevConf.project).name.escapeHTML())
      // The version is appended after a space only when present, so a backend named X with version
      // 1.2 gives "X 1.2" and a missing version gives just "X".
      val ideName = newLine("${selectedDevConf.ide.ideType.names.backendFullName}${selectedDevConf.ide.version?.let { " ${it.presentationString()}" } ?: ""}".escapeHTML())
      // Every value passes through escapeHTML before going into the HTML comment pane, so names
      // and URLs cannot add markup.
      description.text(project + repositories + ideName + selectedDevConf.instanceTypeName.escapeHTML())
    }
  }

  private fun createParametersLoader(): JComponent {
    return horizontalPanel().also {
      val loadingIcon = AsyncProcessIcon.createBig("Loading...")
      it.add(loadingIcon)
    }
  }

  private fun createParameterComponent(@NlsSafe title: String,
                                       paramsVm: PersonalParameterSelectorsVm,
                                       isRequiredParameters: Boolean): JComponent {
    return verticalPanel(10).apply {
      // Each new emission clears the panel first; only a Loaded value adds content, so while
      // loading the panel stays empty.
      paramsVm.selectors.forEach(lifetime) { params ->
        removeAll()
        if (params is LoadingValue.Loaded) {
          val vms = params.value
            .filter { it.mapping.required == isRequiredParameters }
          // The title and table are added only when at least one selector matches, so an empty
          // section takes no space.
          if (vms.isNotEmpty()) {
            val label = JLabel(title)
            // Keeps the label's font family and makes it bold and one point larger.
            label.font = Font(label.font.fontName, Font.BOLD, label.font.size + 1)
            label.border = JBUI.Borders.emptyTop(15)
            add(label)
            add(parametersTable(lifetime, vms))
          }
        }

        // Children changed after layout, so revalidate and repaint are needed for Swing to show
        // them.
        revalidate()
        repaint()
      }
    }
  }

  /**
   * Creates personal parameters component
   *
   * @param panel a panel where the row should be placed
   */
  private fun parameters(panel: Panel) {
    // The whole section is visible only while the template has parameters; it holds a title, a
    // description, an action link, a spinner row and a details panel that starts hidden.
    with(SpaceRdUiBindings) { panel
      .panel {
        this.row {
          cell(JLabel(bundle().message("label.dev.env.personal.parameters.title")).apply {
            font = Font(font.fontName, Font.BOLD, font.size + 3)
          })
        }.topGap(TopGap.MEDIUM)
        this.row {
          label(bundle().message("label.dev.env.personal.parameters.description"))
        }.resizableRow()
        this.row {
          cell(ActionLink().apply {
            val actionName = bundle().message("label.dev.env.personal.parameters.action")
            action = SpaceportCreateDevEnvComponentFactoryParametersClosure1x3x1(this@SpaceportCreateDevEnvComponentFactory, actionName)
          })
        }

        val loader = row { cell(createParametersLoader()) }
        val details = this.panel {
          // Both sections subscribe to the same parameterSelectors and differ only in the required
          // flag.
          row { cell(createParameterComponent(bundle().message("label.dev.env.required.parameters"), vm.parameterSelectors, true)) }
          row { cell(createParameterComponent(bundle().message("label.dev.env.optional.parameters"), vm.parameterSelectors, false)) }
        }.visible(false)

        // The launched block receives the spinner row and the hidden details panel, and it runs on
        // the UI under the factory's lifetime.
        this@SpaceportCreateDevEnvComponentFactory.lifetime.launchOnUi(
          block = SpaceportCreateDevEnvComponentFactoryParametersClosure1x4(loader, details)
        )
      }.visibleIf(lifetime, vm.devTemplateHasParams) }
  }

  /**
   * Creates warmup snapshots selection component
   *
   * @param panel a panel where the row should be placed
   */
  private fun warmupSnapshot(panel: Panel) {
    panel.row(bundle().message("label.dev.env.warmup.snapshot")) {
      cell(createWarmupSnapshotSelect(lifetime, vm.common.warmupEnabled, vm.common.warmup))
    }
  }

  private fun hotPoolState(panel: Panel) {
    panel.row {
      topGap(TopGap.SMALL)
      val label = text("")
      val icon = this.label("")

      this@SpaceportCreateDevEnvComponentFactory.effect {
        val hotPoolState = vm.hotPoolState.live

        // The row is hidden when the state is null or Disabled, which is why those two branches
        // below do nothing.
        visible(hotPoolState != null && hotPoolState != RdHotPoolState.Disabled)

        when (hotPoolState) {
          RdHotPoolState.Ready -> {
            icon.component.icon = SpaceportIcons.Active
            label.component.foreground = JBUI.CurrentTheme.Label.foreground()
            label.component.text = SpaceportGatewayBundle.message("hot.pool.status.ready")
          }
          RdHotPoolState.ReadyFromStopped -> {
            icon.component.icon = SpaceportIcons.Hibernated
            label.component.foreground = JBUI.CurrentTheme.Label.foreground()
            label.component.text = SpaceportGatewayBundle.message("hot.pool.status.ready.from.stopped")
          }
          RdHotPoolState.Initializing -> {
            icon.component.icon = AnimatedIcon.Default.INSTANCE
            label.component.foreground = JBUI.CurrentTheme.Label.disabledForeground()
            label.component.text = SpaceportGatewayBundle.message("hot.pool.status.initializing")
          }
          RdHotPoolState.ScheduleUnmatched -> {
            // Either value may be missing; a missing one becomes an empty argument, and a present
            // one is wrapped in code tags, with the schedule also quoted.
            val schedule = vm.common.template.live?.hotPool?.cronSchedule
            val timezone = vm.common.template.live?.hotPool?.timezone
            icon.component.icon = SpaceportIcons.Pending
            label.component.foreground = JBUI.CurrentTheme.Label.disabledForeground()
            label.component.text = SpaceportGatewayBundle.message("hot.pool.status.schedule.unmatched",
                                                                  schedule?.let { "<code>'$it'</code>" }.orEmpty(),
                                                                  timezone?.let { "<code>$it</code>" }.orEmpty())
          }
          RdHotPoolState.WarmupUnmatched -> {
            icon.component.icon = SpaceportIcons.Pending
            label.component.foreground = JBUI.CurrentTheme.Label.disabledForeground()
            // With a warmup snapshot attached, a more neutral message is shown
            label.component.text = if (vm.common.warmupRef.live == null)
              SpaceportGatewayBundle.message("hot.pool.status.warmup.unmatched")
            else
              SpaceportGatewayBundle.message("hot.pool.status.warmup.used")
          }
          RdHotPoolState.BranchUnmatched -> {
            icon.component.icon = SpaceportIcons.Pending
            label.component.foreground = JBUI.CurrentTheme.Label.disabledForeground()
            label.component.text = SpaceportGatewayBundle.message("hot.pool.status.branch.unmatched")
          }
          RdHotPoolState.Unexpected -> {
            icon.component.icon = SpaceportIcons.Error
            // Only the Unexpected state uses the warning color; pending and initializing states
            // use the disabled foreground.
            label.component.foreground = JBUI.CurrentTheme.Focus.warningColor(true)
            label.component.text = SpaceportGatewayBundle.message("hot.pool.status.unexpected")
          }
          null -> { }
          RdHotPoolState.Disabled -> { }
        }
      }
    }
  }

  private fun sshKeyWarning(panel: Panel) {
    with(SpaceRdUiBindings) { panel.row {
      // The trailing slash is removed first, so the appended path gets exactly one slash whether
      // or not the server URL ends in one.
      val label = text(SpaceportGatewayBundle.message("ssh.connectivity.key.absent", vm.serverUrl.removeSuffix("/") + "/m/me/authentication?tab=GitKeys"))
      // The row is shown only while the view model reports that the user has no SSH keys.
      label.component.foreground = JBUI.CurrentTheme.Focus.warningColor(true)
    }.visibleIf(lifetime, vm.userHasNoSshKeys) }
  }

  @Nls
  private fun generateLabels(repoCount: Int): String {
    // Picks the singular or plural heading from the same count the description uses, so the two
    // columns stay in step.
    var repoLabel = bold(SpaceportGatewayBundle.message(if (repoCount > 1) "label.dev.env.repositories" else "label.dev.env.repository"))
    // one line break per repository, to line up with the description column
    for (i in 1..repoCount) {
      repoLabel = newLine(repoLabel)
    }
    // Follows the order of the description values (project, repositories, IDE, instance type), and
    // the last label has no break because the last value has none.
    return newLine(bold(SpaceportGatewayBundle.message("connections.status.project"))) +
           repoLabel +
           newLine(bold(SpaceportGatewayBundle.message("label.dev.env.ide"))) +
           bold(SpaceportGatewayBundle.message("border.title.dev.env.instance.type"))
  }

  /**
   * Escapes XML entities so that text from the server is shown as plain text inside the HTML
   * panes.
   */
  private fun String.escapeHTML() : String = Strings.escapeXmlEntities(this)

  private fun bold(text: String) =  "<b>${text}</b>"

  private fun newLine(text: String) = "${text}<br>"

  companion object {
    /**
     * A getter rather than a stored value, so the width is scaled again on each access and follows
     * the current UI scale.
     */
    val IDE_COMBO_BOX_WIDTH: Int
      get() = JBUIScale.scale(500)
  }
}
