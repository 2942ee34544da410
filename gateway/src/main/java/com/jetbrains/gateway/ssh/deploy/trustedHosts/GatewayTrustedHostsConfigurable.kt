/*
 * Builds a settings page that lists the hosts held by GatewayTrustedHostsService and offers
 * toolbar buttons to add or remove them. Each edit goes straight to the service, and the on-screen
 * model is then brought back in line with it. The page counts as modified only when the model and
 * the service's list differ. Setting the system property named by VM_OPTIONS_TO_FREEZE to true
 * turns off every toolbar action, so the list can only be viewed.
 */
package com.jetbrains.gateway.ssh.deploy.trustedHosts

import com.intellij.openapi.options.BoundConfigurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.CollectionListModel
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBList
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.gateway.GatewayBundle
import java.awt.Component

/** Configurable UI for [GatewayTrustedHostsService]. */
class GatewayTrustedHostsConfigurable : BoundConfigurable(GatewayBundle.message("configurable.name.trusted.hosts")), SearchableConfigurable {
  override fun getId(): String {
    return "gateway.deploy.ssh.trusted.hosts"
  }

  private fun freezeByVmOptions() : Boolean{
    // An unset property or any value other than a case-insensitive "true" leaves the list
    // editable.
    return java.lang.Boolean.parseBoolean(System.getProperty(VM_OPTIONS_TO_FREEZE, "false"))
  }

  override fun createPanel(): DialogPanel {
    return panel {
      row {
        label(GatewayBundle.message("label.deploy.trusted.hosts.description"))
      }
      row {
        val trustedHostsService = GatewayTrustedHostsService.getInstance()
        trustedHostConfigurable(
          getValues = { trustedHostsService.trustedHosts },
          addNewValue = { trustedHostsService.addTrustedHost(it) },
          removeValue = { trustedHostsService.removeTrustedHost(it) },
          canDeleteValue = { trustedHostsService.canDelete(it) },
          getNewValueFromUser = { getHostFromUser(it) }
        )
      }
    }
  }

  private fun Row.trustedHostConfigurable(
    getValues: () -> List<String>,
    addNewValue: (String) -> Unit,
    removeValue: (String) -> Unit,
    canDeleteValue: (String) -> Boolean,
    getNewValueFromUser: (Component) -> String?
  ) {
    // The model starts as a snapshot of the service's list taken when the panel is built.
    val model = CollectionListModel(getValues())
    val list = JBList(model)
    val decorator = ToolbarDecorator.createDecorator(list)
    if(!freezeByVmOptions()) {
      decorator
      .setAddAction {
        val host = getNewValueFromUser(list) ?: return@setAddAction
        addNewValue(host)
        // Reloads the whole list from the service instead of appending, so the model mirrors what
        // the service actually stored.
        model.replaceAll(getValues())
      }
      .setRemoveAction {
        val host = model.getElementAt(list.selectedIndex)
        removeValue(host)
        // The service is updated first and the model second, by the same index, so the two stay
        // aligned.
        model.remove(list.selectedIndex)
      }
      .setRemoveActionUpdater { list.selectedIndex != -1 && canDeleteValue(model.getElementAt(list.selectedIndex)) }
    } else{
      decorator.disableUpDownActions()
      decorator.disableAddAction()
      decorator.disableRemoveAction()
    }
    cell(decorator.createPanel())
      .align(Align.FILL)
      .onIsModified { getValues() != model.items }
  }

  private fun getHostFromUser(parent: Component): String? {
    var result: String? = null
    val ok = DialogBuilder(parent)
      .title(GatewayBundle.message("dialog.title.new.trusted.host.gateway"))
      .setNorthPanel(panel {
        row {
          textField().onChanged {
            // Trimmed whitespace-only input becomes null, so pressing OK with a blank field adds
            // nothing.
            result = it.text.trim().ifEmpty { null }
          }
        }
      })
      .showAndGet()
    // A cancelled dialog gives null, which makes the add action return without changes.
    return if (ok) result else null
  }

  companion object{
    const val VM_OPTIONS_TO_FREEZE = "gateway.trusted.host.ui.not.changeable"
  }
}
