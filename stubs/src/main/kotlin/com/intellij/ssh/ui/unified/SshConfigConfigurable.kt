// Stand-in for the IDE platform's SSH configurations settings page: the known SSH entries, which the user can remove.
package com.intellij.ssh.ui.unified

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ui.CollectionListModel
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBList
import javax.swing.JComponent

sealed class SshConfigConfigurable(private val project: Project?) : Configurable {
  private val manager get() = SshConfigManager.getInstance(project)
  private val model = CollectionListModel<SshConfig>(emptyList())

  override fun getDisplayName(): String = "SSH Configurations"

  override fun createComponent(): JComponent {
    reset()
    val list = JBList(model)
    return ToolbarDecorator.createDecorator(list)
      .setRemoveAction { list.selectedIndex.takeIf { it >= 0 }?.let { model.remove(it) } }
      .createPanel()
  }

  override fun isModified(): Boolean = model.items != manager.configs

  override fun apply() {
    manager.getState()!!.configs = model.items.toMutableList()
  }

  override fun reset() = model.replaceAll(manager.configs)

  class Main(project: Project? = null) : SshConfigConfigurable(project)
}
