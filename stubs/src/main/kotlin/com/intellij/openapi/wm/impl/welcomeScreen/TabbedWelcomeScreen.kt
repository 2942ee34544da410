// Stand-in for the IDE platform's tabbed welcome screen: a list of tabs on the left (the tabs of the
// given factories, each followed by its child tabs) and the selected tab's component on the right.
package com.intellij.openapi.wm.impl.welcomeScreen

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.WelcomeScreen
import com.intellij.openapi.wm.WelcomeScreenTab
import com.intellij.openapi.wm.WelcomeTabFactory
import java.awt.BorderLayout
import java.awt.Component
import java.awt.FlowLayout
import javax.swing.BorderFactory
import javax.swing.DefaultListModel
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.ListCellRenderer
import javax.swing.ListSelectionModel

open class TabbedWelcomeScreen(
  private val tabFactories: List<WelcomeTabFactory> = WelcomeTabFactory.WELCOME_TAB_FACTORY_EP.extensionList,
) : JPanel(BorderLayout()), WelcomeScreen {

  private class Entry(val tab: WelcomeScreenTab, val depth: Int)

  private val model = DefaultListModel<Entry>()
  private val tabList = JList(model)
  private val tabListPane = JScrollPane(tabList)
  private val content = JPanel(BorderLayout())
  private var tabsDisposable = Disposer.newDisposable(this, "welcome tabs")
  private var projectsTab: WelcomeScreenTab? = null

  init {
    tabList.selectionMode = ListSelectionModel.SINGLE_SELECTION
    tabList.background = WelcomeScreenUIManager.getMainTabListBackground()
    tabList.cellRenderer = ListCellRenderer { list, value, _, selected, _ ->
      val key = value.tab.getKeyComponent(list)
      JPanel(BorderLayout()).apply {
        border = BorderFactory.createEmptyBorder(2, 8 + 16 * value.depth, 2, 8)
        background = if (selected) list.selectionBackground else list.background
        add(key, BorderLayout.CENTER)
      }
    }
    tabList.addListSelectionListener {
      if (!it.valueIsAdjusting) tabList.selectedValue?.let { entry -> showComponent(entry.tab.getAssociatedComponent()) }
    }
    add(tabListPane, BorderLayout.WEST)
    add(content, BorderLayout.CENTER)
    loadTabs()
  }

  /** (Re)builds the tab list from the factories and selects the first tab. */
  fun loadTabs() {
    Disposer.dispose(tabsDisposable)
    tabsDisposable = Disposer.newDisposable(this, "welcome tabs")
    model.clear()
    for (factory in tabFactories.filter { it.isApplicable() }) {
      for (tab in factory.createWelcomeTabs(this, tabsDisposable)) {
        model.addElement(Entry(tab, 0))
        if (projectsTab == null) projectsTab = tab
        for (child in tab.getChildTabs()) model.addElement(Entry(child, 1))
      }
    }
    if (!model.isEmpty) tabList.selectedIndex = 0
    revalidate()
    repaint()
  }

  /** The tabs in list order, parents before their children. */
  fun getTabs(): List<WelcomeScreenTab> = (0 until model.size()).map { model[it].tab }

  fun selectTab(tab: WelcomeScreenTab) {
    val index = (0 until model.size()).firstOrNull { model[it].tab === tab } ?: return
    tabList.selectedIndex = index
    showComponent(tab.getAssociatedComponent())
  }

  fun navigateToTabAndSetMainComponent(tab: WelcomeScreenTab, component: Component) {
    selectTab(tab)
    showComponent(component)
  }

  fun switchToProjectsTab() {
    projectsTab?.let { selectTab(it) }
  }

  fun setTabListVisible(visible: Boolean) {
    tabListPane.isVisible = visible
    revalidate()
  }

  private fun showComponent(component: Component) {
    if (content.componentCount == 1 && content.getComponent(0) === component) return
    content.removeAll()
    content.add(component, BorderLayout.CENTER)
    content.revalidate()
    content.repaint()
  }

  override fun getWelcomePanel(): JComponent = this

  override fun dispose() {}

  abstract class DefaultWelcomeScreenTab @JvmOverloads constructor(
    private val title: String,
    private val icon: Icon? = null,
  ) : WelcomeScreenTab {
    @JvmField
    protected val myKeyComponent: JComponent = JPanel(FlowLayout(FlowLayout.LEFT, 4, 0)).apply {
      isOpaque = false
      add(JLabel(title, icon, JLabel.LEADING))
    }
    private var associated: JComponent? = null

    override fun getKeyComponent(parent: JComponent): JComponent = myKeyComponent

    override fun getAssociatedComponent(): JComponent = associated ?: buildComponent().also { associated = it }

    protected abstract fun buildComponent(): JComponent

    override fun toString(): String = title
  }
}

