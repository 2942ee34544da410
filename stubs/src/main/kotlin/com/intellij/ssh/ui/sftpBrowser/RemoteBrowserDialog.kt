// Stand-in for the IDE platform's remote file browser: a list of the current remote folder's entries; a
// double click enters a folder (".." goes up), OK gives the selected path.
package com.intellij.ssh.ui.sftpBrowser

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import java.awt.BorderLayout
import java.awt.Dimension
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane

class RemoteBrowserDialog(
  private val provider: SftpRemoteBrowserProvider,
  project: Project?,
  private val foldersOnly: Boolean,
  title: String?,
  initialPath: String?,
  private val allowCreatingFolders: Boolean,
) : DialogWrapper(project) {
  private var folder: String = initialPath?.let { it.substringBeforeLast('/', "").ifEmpty { "/" } } ?: provider.home
  private val model = DefaultListModel<String>()
  private val list = JList(model)
  private val locationLabel = JLabel()

  /** The chosen path (after OK). */
  var result: String = ""
    private set

  init {
    this.title = title ?: "Select Remote Path"
    list.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        if (e.clickCount == 2) list.selectedValue?.let { if (it == "..") open(folder.substringBeforeLast('/', "").ifEmpty { "/" }) else if (it.endsWith("/")) open(child(it)) }
      }
    })
    open(folder)
    init()
  }

  private fun child(entry: String) = (folder.trimEnd('/') + "/" + entry.trimEnd('/')).ifEmpty { "/" }

  private fun open(path: String) {
    folder = path
    locationLabel.text = path
    model.clear()
    if (path != "/") model.addElement("..")
    provider.list(path).filter { !foldersOnly || it.second }.forEach { model.addElement(if (it.second) it.first + "/" else it.first) }
  }

  override fun createCenterPanel(): JComponent = JPanel(BorderLayout()).apply {
    add(locationLabel, BorderLayout.NORTH)
    add(JScrollPane(this@RemoteBrowserDialog.list).also { it.preferredSize = Dimension(400, 300) }, BorderLayout.CENTER)
  }

  override fun doOKAction() {
    result = list.selectedValue?.takeIf { it != ".." }?.let { child(it) } ?: folder
    super.doOKAction()
  }
}
