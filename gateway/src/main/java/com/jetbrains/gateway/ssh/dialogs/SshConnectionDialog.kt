/*
 * Shows an SSH connection wizard that holds one host-choosing panel, prefilled from the
 * constructor's host, user and port. The dialog adds no buttons of its own, so it closes only
 * through the two panel callbacks. When the panel finishes, the context's SSH config is copied
 * into sshConfig and the dialog closes with OK. Going back shows the welcome frame and cancels.
 */
package com.jetbrains.gateway.ssh.dialogs

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.panels.ChooseHostPanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.welcomeScreen.MultistagePanelDelegate
import javax.swing.Action

class SshConnectionDialog(host: String, user: String, port: Int) : DialogWrapper(null),
                                                                   MultistagePanelDelegate<SshMultistagePanelContext> {
    private val panelContext = SshMultistagePanelContext()
    private val sshPanel = ChooseHostPanel()
    /**
     * The dialog passes itself as the delegate, so the container's finish and back events arrive
     * at onMultistagePanelDone and onMultistagePanelBack below.
     */
    private val carousel = MultistagePanelContainer<SshMultistagePanelContext>(listOf(sshPanel), panelContext, this)

    /**
     * Stays null until the wizard finishes; callers should read it only after an OK close.
     */
    var sshConfig: SshConfig? = null

    companion object {
        val LOG = logger<SshConnectionDialog>()
    }

    init {
        // DialogWrapper.init() builds the content from createCenterPanel; the host panel is
        // prefilled only after that.
        init()
        sshPanel.fillConfigData(host, user, port)
    }


    override fun createCenterPanel(): MultistagePanelContainer<SshMultistagePanelContext> {
        return carousel
    }

    /**
     * An empty array removes the OK and Cancel buttons, leaving the panel's own controls as the
     * only way to close.
     */
    override fun createActions(): Array<Action> {
        return arrayOf()
    }

    override fun getStyle(): DialogWrapper.DialogStyle {
        return DialogStyle.COMPACT
    }

    override fun onMultistagePanelDone(context: SshMultistagePanelContext) {
        LOG.info("Wizard is done. Starting SSH connection flow")
        sshConfig = context.sshConfig
        // A null config is only logged; the dialog still closes with OK, so callers must handle a
        // null sshConfig.
        if (sshConfig == null) {
            LOG.warn("Invariant is broken: SSH config is null")
        }
        doOKAction()
    }

    override fun onMultistagePanelBack(context: SshMultistagePanelContext) {
        WelcomeFrame.showNow()
        doCancelAction()
    }
}
