/*
 * Builds the Swing panel for a remote-development screen: a caption header with the content title,
 * a server link with a profile menu, the user's name, a help button and an optional header action
 * button, placed above a main component that the caller supplies. `create` wraps the result in a
 * gap-free MigLayout panel. `createContentComponent` nests a BorderLayoutPanel inside a
 * JBLoadingPanel and rebuilds its children each time the view model's `isLoaded` property emits.
 * The caption, the header action subscription and the main component all receive a lifetime from
 * the caller's `lt` or from the current emission.
 */
package com.intellij.spaceport.gateway.rd

import circlet.client.api.englishFullName
import com.intellij.icons.AllIcons
import com.intellij.ide.BrowserUtil
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.messages.SpaceBundle
import com.intellij.spaceport.ui.cleanupUrl
import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.spaceport.ui.panel.SpaceComponentWrapper
import com.intellij.spaceport.ui.verticalPanel
import com.intellij.spaceport.utils.nestedDisposable
import com.intellij.ui.JBColor
import com.intellij.ui.RoundedLineBorder
import com.intellij.ui.components.DropDownLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.ui.components.panels.HorizontalLayout
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import net.miginfocom.layout.CC
import net.miginfocom.layout.LC
import net.miginfocom.swing.MigLayout
import runtime.reactive.Property
import runtime.reactive.forEach
import java.awt.BorderLayout
import java.awt.Dimension
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.border.CompoundBorder

/**
 * `bundle()`, `workspaceComponent()` and `navigation`, used below, are reached through delegation
 * to the given context.
 */
class SpaceGatewayRdContentComponentFactory(context: AbstractSpaceGatewayContext) : AbstractSpaceGatewayContext by context {
  /**
   * Bottom padding of the caption wrapper, which forms the vertical gap between the header and the
   * main component.
   */
  private val headerAndContentGap = 19

  fun create(lt: Lifetime, contentComponentVm: SpaceGatewayRdContentComponentVm, mainComponentProvider: (Lifetimed) -> JComponent): JComponent {
    val contentComponent = createContentComponent(lt, contentComponentVm, mainComponentProvider = mainComponentProvider)
    return JPanel(null).apply {
      isOpaque = false
      // Zero gaps and insets plus `fill()`, together with `grow().push()` on the child, let the
      // content panel take the whole area of this outer panel.
      layout = MigLayout(LC().gridGap("0", "0").insets("0", "0", "0", "0").fill())
      add(contentComponent, CC().grow().push())
    }
  }

  private fun createContentComponent(lt: Lifetime, contentComponentVm: SpaceGatewayRdContentComponentVm, mainComponentProvider: (Lifetimed) -> JComponent): JComponent {
    val contentComponent = BorderLayoutPanel().apply {
      isOpaque = false
    }
    // The loading panel's disposable is nested in `lt`, so it is released when `lt` ends. The
    // spinner starts here only if the model is not yet loaded; later changes are handled by the
    // `forEach` below.
    val loadingPanel = JBLoadingPanel(BorderLayout(), lt.nestedDisposable()).apply {
      if (!contentComponentVm.isLoaded.value) {
        startLoading()
      }
      isOpaque = false
      add(contentComponent, BorderLayout.CENTER)
    }

    with(lt) {
      // Each emission clears the panel and rebuilds it. The caption is always re-added, and the
      // main component is added only when loaded. The main component provider receives this
      // emission's `Lifetimed` scope.
      contentComponentVm.isLoaded.forEach { isLoaded ->
        if (isLoaded) loadingPanel.stopLoading()
        contentComponent.removeAll()

        val captionWithGap = SpaceComponentWrapper().apply {
          border = JBUI.Borders.empty(21, 24, headerAndContentGap, 24)
          setContent(caption(this@forEach.lifetime, contentComponentVm))
        }
        contentComponent.addToTop(captionWithGap)
        if (isLoaded) contentComponent.addToCenter(mainComponentProvider(this@forEach))

        // Both calls are needed after `removeAll` and the adds, so that Swing lays out and redraws
        // the replaced children.
        contentComponent.revalidate()
        contentComponent.repaint()
      }
    }

    return loadingPanel
  }

  private fun caption(lt: Lifetime, contentComponentVm: SpaceGatewayRdContentComponentVm): JComponent {
    val captionComponent = horizontalPanel(5)
    val titlePanel = verticalPanel(1)
    val title = JLabel(contentComponentVm.contentName).apply {
      font = JBFont.h3().asBold()
    }
    val serverLabel = serverLabelWithLogoutMenu(contentComponentVm)
    titlePanel.add(title)
    titlePanel.add(serverLabel)
    captionComponent.add(titlePanel, HorizontalLayout.LEFT)
    // A filler with the same height as a default button keeps the caption row from shrinking when
    // no header action button is shown.
    captionComponent.add(createPanelToKeepButtonHeight(), HorizontalLayout.LEFT)
    val profileName = JLabel(contentComponentVm.user.englishFullName()).apply {
      foreground = UIUtil.getContextHelpForeground()
      font = JBFont.smallOrNewUiMedium()
    }
    captionComponent.add(profileName, HorizontalLayout.RIGHT)
    captionComponent.add(createHelpButton(), HorizontalLayout.RIGHT)

    // The returned wrapper stays in the caption, and its content follows `additionalHeaderAction`
    // for as long as `lt` lasts.
    val additionalActionComponent = headerActionComponent(lt, contentComponentVm.additionalHeaderAction)
    captionComponent.add(additionalActionComponent, HorizontalLayout.RIGHT)

    return captionComponent
  }

  private fun createHelpButton(): JComponent {
    val helpButton = RoundedActionLink("").apply {
      icon = AllIcons.Actions.Help
      border = CompoundBorder(RoundedLineBorder(JBColor.border(), 8), JBUI.Borders.empty(JBUI.insets(0, 4)))
      addMouseListener(SpaceGatewayRdContentComponentFactoryCreateHelpButtonHelpButtonClosure1x1(this))
    }
    // The popup group is rebuilt on every click. Each entry opens a page in the system browser,
    // and the popup is shown under the button using the button's data context.
    helpButton.addActionListener {
      val group = DefaultActionGroup()
      bundle().message("rd.help.documentation.label").let {
        group.add(DumbAwareAction.create(it) {
          BrowserUtil.browse("https://docs.example/help")
        })
      }
      bundle().message("rd.help.support.label").let {
        group.add(DumbAwareAction.create(it) {
          BrowserUtil.browse("https://support.example/hc/en-us")
        })
      }
      bundle().message("rd.help.feedback.label").let {
        group.add(DumbAwareAction.create(it) {
          BrowserUtil.browse("https://feedback.example/")
        })
      }
      val dataContext = DataManager.getInstance().getDataContext(helpButton)
      JBPopupFactory.getInstance().createActionGroupPopup(
        null,
        group,
        dataContext,
        JBPopupFactory.ActionSelectionAid.MNEMONICS,
        false,
      ).showUnderneathOf(helpButton)
    }
    return helpButton
  }

  private fun createPanelToKeepButtonHeight(): JComponent {
    return JPanel().apply {
      val emptyButton = JButton()
      isOpaque = false
      // Only the minimum height of an unshown JButton is read. The width of 1 keeps the filler
      // almost invisible, and preferred, actual and minimum sizes are all set so layout managers
      // honour it.
      val newSize = Dimension(1, emptyButton.minimumSize.height)
      preferredSize = newSize
      size = newSize
      minimumSize = newSize
    }
  }

  private fun headerActionComponent(lt: Lifetime, action: Property<SpaceGatewayRdContentComponentVm.HeaderAction?>): JComponent {
    val wrapper = SpaceComponentWrapper()
    // A non-null action replaces the wrapper's content with a new button that calls
    // `headerAction.action()` when clicked; a null action empties the wrapper.
    action.forEach(lt) { headerAction ->
      if (headerAction != null) {
        val button = JButton(headerAction.name).apply {
          isOpaque = false
          addActionListener {
            headerAction.action()
          }
        }
        wrapper.setContent(button)
      } else {
        wrapper.setContent(null)
      }
    }
    return wrapper
  }


  private fun serverLabelWithLogoutMenu(contentComponentVm: SpaceGatewayRdContentComponentVm): JComponent {
    // The link text is the server URL after `cleanupUrl`. The lambda builds a fresh popup from
    // `getProfileActions` each time the link is activated.
    return DropDownLink(contentComponentVm.serverUrl.cleanupUrl()) { it ->
      val group = DefaultActionGroup(getProfileActions(contentComponentVm))

      val dataContext = DataManager.getInstance().getDataContext(it)
      JBPopupFactory.getInstance().createActionGroupPopup(
        null,
        group,
        dataContext,
        JBPopupFactory.ActionSelectionAid.MNEMONICS,
        false,
      )
    }.apply {
      font = JBFont.smallOrNewUiMedium()
    }
  }

  private fun getProfileActions(contentComponentVm: SpaceGatewayRdContentComponentVm): List<AnAction> {
    // The action's label shows the cleaned URL, but it browses to the unmodified `serverUrl`.
    val openServerAction = DumbAwareAction.create(bundle().message("action.Space.Open.Server.text", contentComponentVm.serverUrl.cleanupUrl())) {
      BrowserUtil.browse(contentComponentVm.serverUrl)
    }
    // The workspace is signed out first, and only then does the view switch to the main gateway
    // connector screen.
    val logOutAction = DumbAwareAction.create(SpaceBundle.message("action.com.intellij.space.actions.SpaceLogoutAction.text")) {
      workspaceComponent().signOut()
      navigation.showMainGatewayConnectorScreen()
    }
    return listOf(
      openServerAction,
      Separator.create(),
      logOutAction
    )
  }
}
