/*
 * Shows a dialog for choosing a devcontainer template, editing its options and picking the folder
 * where files will be generated; callers then read `selectedTemplate`, `getOptions()` and
 * `workingDir`. `createCenterPanel` builds the rows and stores the location field and info cell in
 * nullable fields, and the template, option and description fields are read from those fields.
 * `updateOnSelection` copies a template's description, publisher, link and options into those
 * components and refreshes the location text. It needs `init()` to have built the panel first. The
 * target folder is derived from the location text and the auto-compute flag.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.devcontainers.feautures.CommunityFeatureCollections
import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import com.intellij.docker.agent.util.isEmpty
import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.text.Strings
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.JBColor
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.ActionLink
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.text
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.SwingHelper
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JList

class DevcontainerTemplateChooserDialog(internal val initialLocation: Path) : DialogWrapper(false) {

  internal var locationComponent: TextFieldWithBrowseButton? = null
  internal var optionsPanel: OptionsPanel? = null
  internal var templatesCombo: ComboBox<TemplateData>? = null
  internal var descriptionField: Cell<JEditorPane>? = null
  internal var publisherPane: JEditorPane? = null
  internal var templatePageUrl: String? = null
  internal var templateLink: ActionLink? = null
  private var optionsGroup: Row? = null
  internal var finalLocationInfoCell: Cell<JEditorPane>? = null

  internal val computeLocationAutomatically = AtomicProperty(true)

  internal var generateCustomizationSection: Boolean = true
  val isGenerateCustomizations: Boolean
    get() = generateCustomizationSection

  /**
   * Reads the current location text, so it reflects edits. With auto-compute on and "/proj" typed:
   * if "/proj/.devcontainer" exists and `isEmpty()` is false, the result is
   * "/proj/.devcontainer/<template folder>" passed through `generateUniqueFolderName()`, otherwise
   * "/proj/.devcontainer". With auto-compute off, the typed path is used as is.
   */
  private fun computeWorkingDir(): Path {
    val initialLocation = Paths.get(locationComponent!!.text)

    val resultPath = if (computeLocationAutomatically.get()) {
      // `Path.endsWith(String)` compares whole name elements, so "/x/.devcontainer" matches but
      // "/x/my.devcontainer" does not.
      if (initialLocation.endsWith(".devcontainer")) {
        if (Files.exists(initialLocation) && !initialLocation.isEmpty()) {
          initialLocation.resolve(computeTemplateFolderNameFromTemplateData()).generateUniqueFolderName()
        }
        else {
          initialLocation
        }
      }
      else {
        val devcontainerFolder = initialLocation.resolve(".devcontainer")
        if (Files.exists(devcontainerFolder) && !devcontainerFolder.isEmpty()) {
          devcontainerFolder.resolve(computeTemplateFolderNameFromTemplateData()).generateUniqueFolderName()
        }
        else {
          devcontainerFolder
        }
      }
    }
    else {
      initialLocation
    }
    return resultPath
  }

  /**
   * Takes the last '/' segment of the selected template id and replaces every character that is
   * not an ASCII letter or digit with '_'. For example, "org/templates/python-3" becomes
   * "python_3". An id without '/' is used whole. This relies on `templatesCombo` being set and
   * having a selection.
   */
  private fun computeTemplateFolderNameFromTemplateData(): String {
    val template = templatesCombo!!.selectedItem as TemplateData
    val folderName = template.id.substringAfterLast('/')
    val normalizedFolderName = folderName.replace("[^a-zA-Z0-9]".toRegex(), "_")
    return normalizedFolderName
  }

  init {
    // `init()` calls `createCenterPanel`, which fills the component fields, so it must run before
    // `updateOnSelection` reads them.
    init()
    title = DockerGatewayBundle.message("devcontainer.dialog.title.create.configuration")
    isResizable = false

    updateOnSelection(templatesCombo?.selectedItem as TemplateData)
  }

  override fun createCenterPanel(): JComponent {
    return panel {
      row(DockerGatewayBundle.message("DevcontainerTemplateChooserDialog.location")) {
        val component = textFieldWithBrowseButton(
          fileChooserDescriptor = FileChooserDescriptor(
            /* chooseFiles = */ false,
            /* chooseFolders = */ true,
            /* chooseJars = */ false,
            /* chooseJarsAsFiles = */ false,
            /* chooseJarContents = */ false,
            /* chooseMultiple = */ false,
          ),
          fileChosen = { it.path },
        ).align(Align.FILL)
        component.text(initialLocation.toString())
        // Kept so `computeWorkingDir` can read whatever path the user has typed or chosen.
        locationComponent = component.component
      }
      row {
        checkBox(DockerGatewayBundle.message("DevcontainerTemplateChooserDialog.checkbox.compute.location.automatically"))
          .onChanged { computeLocationAutomatically.set(it.isSelected) }
          .selected(computeLocationAutomatically.get())
      }
      row {
        // Starts empty. `updateOnSelection` later fills it with the computed target folder.
        finalLocationInfoCell = comment("")
      }.visibleIf(computeLocationAutomatically)

      row(init = DevcontainerTemplateChooserDialogCreateCenterPanelClosure1x4(this@DevcontainerTemplateChooserDialog))

      indent(DevcontainerTemplateChooserDialogCreateCenterPanelClosure1x5(this@DevcontainerTemplateChooserDialog))

      optionsGroup = group(DockerGatewayBundle.message("devcontainer.template.border.title.options"),
                           init = DevcontainerTemplateChooserDialogCreateCenterPanelClosure1x6(this@DevcontainerTemplateChooserDialog))

      row(init = DevcontainerTemplateChooserDialogCreateCenterPanelClosure1x7(this@DevcontainerTemplateChooserDialog))
    }.withBorder(JBUI.Borders.customLineBottom(JBColor.lightGray))
  }

  /**
   * The `?.let` guards skip any component that has not been created.
   */
  internal fun updateOnSelection(template: TemplateData) {
    descriptionField?.let {
      it.component.text = template.description
    }
    publisherPane?.let {
      it.text = if (Strings.isEmpty(template.publisher)) DockerGatewayBundle.message("devcontainer.template.publisher.unknown") else template.publisher
    }
    templatePageUrl = template.documentationURL
    templateLink?.let {
      it.text = template.documentationURL
    }
    optionsPanel?.setup(template.options)
    optionsGroup?.let {
      // The options group is shown only when at least one editor is visible after `setup`. With no
      // option panel, the group is hidden.
      it.visible(optionsPanel?.editors?.any { editor -> editor.isVisible } ?: false)
    }

    if (computeLocationAutomatically.get()) {
      // This cell is created unconditionally in `createCenterPanel`, so it is non-null once
      // `init()` has run.
      finalLocationInfoCell!!.text("Files will be generated in: " + computeWorkingDir().toString())
    }
    // Because the dialog is not resizable, `pack()` is what resizes it to fit the new description
    // and options.
    pack()
  }

  /**
   * Includes only visible editors whose id and value are both non-null. If two editors share an
   * id, the later one wins.
   */
  fun getOptions(): Map<String, String> {
    val result = mutableMapOf<String, String>()
    optionsPanel?.let {
      it.editors.filter { it.isVisible }.forEach {
        val key = it.optionId
        if (key == null) return@forEach
        val value = it.optionValue
        if (value == null) return@forEach
        result.put(key, value)
      }
    }
    return result
  }

  /**
   * Recomputed on every read, so it follows the latest location text and checkbox state.
   */
  val workingDir: Path
    get() = computeWorkingDir()

  val selectedTemplate: TemplateData
    get() {
      return templatesCombo?.selectedItem as TemplateData
    }

  /**
   * Draws the template name, followed by its description in grey, cut with an ellipsis to the
   * remaining width. For example, with a width of 500 and a name plus two spaces measuring 120,
   * the description gets 380 pixels.
   */
  internal class TemplateListCellRenderer(val listWidth: Int) : ColoredListCellRenderer<TemplateData>() {
    override fun customizeCellRenderer(list: JList<out TemplateData>, value: TemplateData?, index: Int, selected: Boolean, hasFocus: Boolean) {
      if (value == null) return
      val fm = getFontMetrics(font)
      append(value.name, SimpleTextAttributes.REGULAR_ATTRIBUTES)
      // Swing passes index -1 when painting a combo box's closed selected value, so descriptions
      // appear only in the popup rows.
      if (index >= 0) {
        value.description?.let {
          append("  ")
          val remWidth = listWidth - fm.stringWidth(value.name + "  ")
          if (remWidth > 0) {
            val description = SwingHelper.truncateStringWithEllipsis(it, remWidth, fm)
            append(description, SimpleTextAttributes.GRAYED_ATTRIBUTES)
          }
        }
      }
    }
  }

  /**
   * Flattens the templates of every community collection into one list, sorted by the comparator
   * given.
   */
  internal val templates: Collection<TemplateData>
    get() = CommunityFeatureCollections.getInstance().collections
      .filter { it.templates.isNotEmpty() }
      .flatMap { it.templates }
      .sortedWith(DevcontainerTemplateChooserDialogGetTemplatesInlinedSortedByClosure())

  companion object {
    internal const val DESCRIPTION_TEXT_MAX_WIDTH = 100

    // Scaled with `JBUI.scale` so the width stays proportional on HiDPI screens.
    internal val PREFERRED_TEMPLATE_LIST_WIDTH = JBUI.scale(500)
  }
}
