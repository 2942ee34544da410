/*
 * Builds a panel with one link that connects to a dev environment; the link's text and enabled
 * state follow the view model's name and connection status while the lifetime lasts.
 */
package com.intellij.spaceport.gateway.rd.list

import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.ui.components.ActionLink
import javax.swing.JComponent
import libraries.coroutines.extra.Lifetime

object SpaceGatewayRdWorkspaceConnectionComponentFactory {
    fun create(lt: Lifetime, workspaceVm: SpaceGatewayDevEnvComponentVm): JComponent = horizontalPanel(5).apply {
        removeAll()
        add(createConnectLabel(lt, workspaceVm))
        revalidate()
        repaint()
    }

    /**
     * The link starts with empty text, and the name subscription below fills it in.
     */
    private fun createConnectLabel(lt: Lifetime, workspaceVm: SpaceGatewayDevEnvComponentVm): JComponent = workspaceVm.connectVm.let { connectVm ->
        ActionLink("") {
            // A frozen environment shows a notice first; the connection is started either way
            val isFrozen = workspaceVm.instanceType.value?.frozen ?: false
            if (isFrozen) SpaceGatewayFrozenDevEnvDialog.show()
            connectVm.connect()
        }.apply {
            // Keeps the link shown but disabled while connecting is not allowed, rather than
            // hiding it.
            autoHideOnDisable = false
            connectVm.name.forEach(lt) { text = it }
            connectVm.connectionStatus.forEach(lt) { connectionStatus ->
                isEnabled = connectionStatus.allowedToConnect
            }
        }
    }
}
