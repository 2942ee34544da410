/*
 * Builds the IDE version row of the remote project panel: a combo box of IDE builds with a custom
 * renderer, and a comment link that opens a popup offering either an installer upload or a
 * download link. Each popup entry sets one of panel.chooseZipProperty and panel.chooseLinkProperty
 * to true and the other to false. The row is visible only while neither panel.linkChosen nor
 * panel.zipChosen holds.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.ComponentUtil
import com.intellij.ui.SeparatorWithText
import com.intellij.ui.components.panels.VerticalLayout
import com.intellij.ui.dsl.builder.HyperlinkEventAction
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.layout.and
import com.intellij.ui.layout.not
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.IdeWithStatus
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import java.awt.Component
import java.awt.FlowLayout
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.ListCellRenderer
import javax.swing.event.HyperlinkEvent

internal class LocateRemoteProjectPanelGetComponentClosure1x3(outer: LocateRemoteProjectPanelGetComponentClosure) : (Row) -> Unit {
  internal val locatePanel = outer.projectPanel
  internal val context = outer.context
  private val panel = locatePanel

  override fun invoke(row: Row) {
    // Handles the link in the row's comment. Each activation records an other-options click and
    // then builds a new two-entry popup menu.
    val action: HyperlinkEventAction = object : HyperlinkEventAction {
      override fun hyperlinkActivated(event: HyperlinkEvent) {
        GatewayUsagesCollector.onOtherOptionsClick()
        val menu = ActionManager.getInstance().createActionPopupMenu("unknown", DefaultActionGroup(object : AnAction() {
          init {
            templatePresentation.text = GatewayBundle.message("ssh.upload.installer")
          }
          override fun actionPerformed(e: AnActionEvent) {
            GatewayUsagesCollector.onUploadInstallerClick()
            // Setting zip to true and link to false keeps the two choices exclusive. The
            // download-link entry below does the reverse.
            panel.chooseZipProperty.set(true)
            panel.chooseLinkProperty.set(false)
          }
        }, object : AnAction() {
          init {
            templatePresentation.text = GatewayBundle.message("ssh.use.download.link")
          }

          override fun actionPerformed(e: AnActionEvent) {
            GatewayUsagesCollector.onUseDownloadLinkClick()
            panel.chooseLinkProperty.set(true)
            panel.chooseZipProperty.set(false)
          }
        }))
        // The menu is placed at the mouse coordinates, relative to the component that fired the
        // event. A link activated without a MouseEvent gets no popup.
        if (event.inputEvent is MouseEvent) {
          val ev = event.inputEvent as MouseEvent
          menu.component.show(((event.inputEvent as InputEvent).source as? Component), ev.x, ev.y)
        }
      }
    }
    // Renders each model entry. Entries that are not IDEComboBoxItem, or that carry a null ide,
    // fall through to an empty JLabel.
    row.comboBox(panel.comboBoxModel, object : ListCellRenderer<LocateRemoteProjectPanel.IDESuggestionComboBoxItem?> {
      override fun getListCellRendererComponent(
        list: JList<out LocateRemoteProjectPanel.IDESuggestionComboBoxItem?>?,
        item: LocateRemoteProjectPanel.IDESuggestionComboBoxItem?,
        index: Int,
        isSelected: Boolean,
        cellHasFocus: Boolean
      ): Component {
        val value = (item as? LocateRemoteProjectPanel.IDEComboBoxItem)?.ide
        // Until panel.ideVersionsLoaded is set, the entry equal to panel.defaultIde is drawn as a
        // spinner with a loading message instead of its details. Other entries render normally.
        if (!panel.ideVersionsLoaded.get() && value == panel.defaultIde) {
          return JPanel(FlowLayout(FlowLayout.LEFT)).apply {
            add(JLabel(AnimatedIcon.Default.INSTANCE))
            add(JLabel(GatewayBundle.message("ssh.loading.ide.versions")))
          }
        }
        if (value != null) {

          val cellPanel = JPanel(VerticalLayout(0))
          // Compares with the previous model entry so that a separator marks each change of
          // product code. For example, entries with codes A, A, B get a separator only above the
          // third, and the first entry never gets one.
          val prevProduct: IdeWithStatus? = if (index == 0) {
            null
          } else {
            (panel.comboBoxModel.getElementAt(index - 1) as? LocateRemoteProjectPanel.IDEComboBoxItem)?.ide
          }
          if (prevProduct != null && prevProduct.product.productCode != value.product.productCode) {
            cellPanel.add(SeparatorWithText())
          }
          cellPanel.add(JPanel(FlowLayout(FlowLayout.LEFT)).apply {
            add(JLabel(value.product.icon))
            add(JLabel(value.product.ideName))
            // Shows the product code, build number and status in grey, as "code build | status".
            add(JLabel(value.product.productCode + " " + value.buildNumber + " | " + value.status.str).apply {
              setForeground(UIUtil.getLabelDisabledForeground())
            })
          }.apply {
            setBackground(JBUI.CurrentTheme.List.background(isSelected, cellHasFocus))
          })
          // The background is set on both the inner row and the outer cell panel, so the selection
          // colour covers the whole cell, separator included.
          cellPanel.setBackground(JBUI.CurrentTheme.List.background(isSelected, cellHasFocus))

          return cellPanel
        }
        return JLabel()
      }
    }).applyToComponent {
      // Lets the renderer's AnimatedIcon spinner animate inside the combo box.
      ComponentUtil.putClientProperty(this, AnimatedIcon.ANIMATION_IN_RENDERER_ALLOWED, true)
      // Further setup of the combo box is passed to a nested closure, which receives this closure
      // as its outer.
      LocateRemoteProjectPanelGetComponentClosure1x3x2(this@LocateRemoteProjectPanelGetComponentClosure1x3).invoke(this)
    }
      .horizontalAlign(HorizontalAlign.FILL)
      .resizableColumn()
      .comment(GatewayBundle.message("ssh.ide.will.be.downloaded"), action = action)
      .label(GatewayBundle.message("ssh.ide.version"))
      .visibleIf(panel.linkChosen.not().and(panel.zipChosen.not()))
  }
}
