/*
 * Builds the Swing content area of a Gateway screen: a header with the content name, a server
 * link, the user's name and an optional action button, placed above a main component supplied by
 * the caller. create wraps the panel from createContentComponent in a MigLayout container.
 * createContentComponent places a BorderLayoutPanel inside a JBLoadingPanel and rebuilds the
 * header and body each time the view model's isLoaded property emits. The server link opens a
 * popup whose actions open the server in a browser or sign out and return to the main connector
 * screen.
 */
package com.intellij.spaceport.gateway.rd

import circlet.client.api.englishFullName
import com.intellij.ide.BrowserUtil
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.spaceport.components.AbstractSpaceWorkspaceComponent
import com.intellij.spaceport.gateway.AbstractSpaceGatewayConnectionService
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.AbstractSpaceGatewayNavigation
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.rd.list.AbstractSpaceGatewayRdConnectManager
import com.intellij.spaceport.messages.SpaceBundle
import com.intellij.spaceport.settings.AbstractSpaceSettings
import com.intellij.spaceport.ui.panel.SpaceComponentWrapper
import com.intellij.spaceport.ui.cleanupUrl
import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.spaceport.ui.verticalPanel
import com.intellij.spaceport.utils.nestedDisposable
import com.intellij.ui.components.DropDownLink
import com.intellij.ui.components.JBLoadingPanel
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

/**
 * Delegating to the given context supplies bundle(), workspaceComponent() and navigation, which
 * the profile actions below use.
 */
class SpaceGatewayRdContentComponentFactory(context: AbstractSpaceGatewayContext) : AbstractSpaceGatewayContext by context {

    /**
     * Bottom padding, in pixels, of the header wrapper; it is the only space between the caption
     * and the main component.
     */
    private val headerAndContentGap = 19

    fun create(lt: Lifetime, contentComponentVm: SpaceGatewayRdContentComponentVm, mainComponentProvider: (lt: Lifetimed) -> JComponent): JComponent {
        val contentComponent = createContentComponent(lt, contentComponentVm, mainComponentProvider)
        val mainPanel = JPanel(null)
        mainPanel.isOpaque = false
        // Zero gaps and insets plus fill, with grow().push() on the child, so the content panel
        // takes the whole area with no extra margin.
        mainPanel.layout = MigLayout(LC().gridGap("0", "0").insets("0", "0", "0", "0").fill())
        mainPanel.add(contentComponent, CC().grow().push())
        return mainPanel
    }

    private fun createContentComponent(lt: Lifetime, contentComponentVm: SpaceGatewayRdContentComponentVm, mainComponentProvider: (lt: Lifetimed) -> JComponent): JComponent {
        val contentComponent = BorderLayoutPanel().apply { isOpaque = false }

        // The loading panel's disposable is nested in lt. The spinner starts only if the view
        // model is not loaded yet, so an already loaded model shows its content at once.
        val loadingPanel = JBLoadingPanel(BorderLayout(), lt.nestedDisposable()).apply {
            if (!contentComponentVm.isLoaded.value) startLoading()

            isOpaque = false
            add(contentComponent, BorderLayout.CENTER)
        }

        // The header is rebuilt on every emitted value. Without removeAll, each update would stack
        // another caption on top of the old one.
        lt.forEach(contentComponentVm.isLoaded) { isLoaded ->
            if (isLoaded) {
                loadingPanel.stopLoading()
            }

            contentComponent.apply {
                removeAll()
                SpaceComponentWrapper().apply {
                    border = JBUI.Borders.empty(21, 24, headerAndContentGap, 24)
                    // The caption is given the lifetime of this update, so its subscription to the
                    // header action property belongs to this rebuild.
                    content = caption(this@forEach.lifetime, contentComponentVm)
                }.let { captionWithGap ->
                    addToTop(captionWithGap)
                }
                if (isLoaded) {
                    // The main component is requested only after loading finishes and receives
                    // this update's Lifetimed, so the caller can tie its own subscriptions to it.
                    addToCenter(mainComponentProvider(this@forEach))
                }
                // Children were swapped on a panel that may already be shown, so layout and
                // painting must be redone explicitly.
                revalidate()
                repaint()
            }
        }

        return loadingPanel
    }

    internal fun caption(lt: Lifetime, contentComponentVm: SpaceGatewayRdContentComponentVm): JComponent {
        val captionComponent = horizontalPanel(5).apply {
            // Left group: the bold content name stacked above the server link; right group: the
            // user's full name and the optional header action.
            add(verticalPanel(1).apply {
                add(JLabel(contentComponentVm.contentName).apply {
                    font = JBFont.h3().asBold()
                })
                add(serverLabelWithLogoutMenu(contentComponentVm))
            }, "LEFT")
            add(createPanelToKeepButtonHeight(), "LEFT")
            add(JLabel(contentComponentVm.user.englishFullName()).apply {
                foreground = UIUtil.getContextHelpForeground()
                font = JBFont.smallOrNewUiMedium()
            }, "RIGHT")
            add(headerActionComponent(lt, contentComponentVm.additionalHeaderAction), "RIGHT")
        }
        return captionComponent
    }

    /**
     * An invisible panel one pixel wide and as tall as an empty JButton's minimum height. It keeps
     * the header at button height even when no header action button is shown.
     */
    private fun createPanelToKeepButtonHeight(): JComponent {
        return JPanel().apply {
            isOpaque = false
            val heightDummy = JButton()
            val h = Dimension(1, heightDummy.minimumSize.height)
            preferredSize = h
            size = h
            minimumSize = h
        }
    }

    private fun headerActionComponent(lt: Lifetime, action: Property<SpaceGatewayRdContentComponentVm.HeaderAction?>): JComponent =
        SpaceComponentWrapper().apply {
            // Each non-null value replaces the wrapper's content with a new button that runs that
            // action. A null value clears it, so the button disappears.
            action.forEach(lt) { headerAction ->
                if (headerAction != null) {
                    content = JButton(headerAction.name).apply {
                        isOpaque = false
                        addActionListener { headerAction.action() }
                    }
                }
                else content = null
            }
        }

    private fun serverLabelWithLogoutMenu(contentComponentVm: SpaceGatewayRdContentComponentVm): JComponent =
        DropDownLink(contentComponentVm.serverUrl.cleanupUrl()) {
            val group: ActionGroup = DefaultActionGroup(getProfileActions(contentComponentVm))
            val dataContext = DataManager.getInstance().getDataContext(it)
            JBPopupFactory.getInstance().createActionGroupPopup(
                null,
                group,
                dataContext,
                JBPopupFactory.ActionSelectionAid.MNEMONICS,
                false
            )
        }.apply {
            font = JBFont.smallOrNewUiMedium()
        }

    private fun getProfileActions(contentComponentVm: SpaceGatewayRdContentComponentVm): List<AnAction> {
        // The menu text shows the cleaned URL, but the browser opens the unmodified serverUrl.
        val openServerAction = DumbAwareAction.create(bundle().message("action.Space.Open.Server.text", contentComponentVm.serverUrl.cleanupUrl())) {
            BrowserUtil.browse(contentComponentVm.serverUrl)
        }

        val logOutAction = DumbAwareAction.create(SpaceBundle.message("action.com.intellij.space.actions.SpaceLogoutAction.text")) {
            // Signs out of the workspace first, then switches the Gateway to its main connector
            // screen.
            workspaceComponent().signOut()
            navigation.showMainGatewayConnectorScreen()
        }

        // The separator keeps the logout entry apart from the open-server entry.
        return listOf(
                openServerAction,
                Separator.create(),
                logOutAction,
        )
    }
}
