/*
 * Prompts for one SSH secret for a host and asks how long it should be saved. The prompt's label
 * follows the kind of request: password, key passphrase or one-time password. Callers read
 * password and saveOption once the dialog has been shown and closed.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ssh.ui.SshPasswordPrompt.Request
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.dsl.builder.LabelPosition
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.GatewayBundle
import javax.swing.BorderFactory
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.ListCellRenderer

class AuthenticationDialog(val host: String, val request: Request) : DialogWrapper(null) {
    private val myPassword = JBPasswordField()
    private val comboBox: JComboBox<SaveOption> = JComboBox(SaveOption.values())


    /**
     * Reads the field's current contents on each access instead of storing a copy when the dialog
     * closes.
     */
    val password : CharArray
        get() {
            return myPassword.password
        }

    val saveOption: SaveOption
        get() = comboBox.model.selectedItem as SaveOption

    enum class SaveOption(val message: String) {
        DONT_SAVE(GatewayBundle.message("ssh.dont.save")), SAVE_UNTIL_NEXT_RESTART(
            GatewayBundle.message("save.until.next.restart")
        ),
        SAVE_PERMANENTLY(GatewayBundle.message("save.permanently"));
    }


    init {
        // The renderer shows each option's localized message instead of its enum name.
        comboBox.setRenderer(ListCellRenderer<SaveOption> { _, value, _, _, _ ->
            JLabel(value.message)
        })
        title = GatewayBundle.message("ssh.authentication")
        setOKButtonText(GatewayBundle.message("ssh.authenticate"))
        // The title and OK button text are set before init(), which builds the dialog from them.
        init()
    }

    override fun getPreferredFocusedComponent(): JComponent? {
        // Returning null asks for no specific component to take focus first.
        return null
    }

    override fun createCenterPanel(): JComponent {
        return panel {
            row {
                // The HTML break puts the host on its own line below the localized prompt.
                label(
                    "<html>" + GatewayBundle.message("ssh.authenticate.to") + "<br/>"
                            + host + "<html/>"
                ).horizontalAlign(
                    HorizontalAlign.LEFT
                )
            }.layout(RowLayout.PARENT_GRID)
            row {
                // The label depends on the request kind; a Key request adds the key file path
                // after the passphrase text, and any other kind gets an empty label.
                val str: String = when (request) {
                    is Request.Password -> GatewayBundle.message("ssh.password")
                    is Request.Key -> GatewayBundle.message("ssh.key.passphrase") + " " + request.keyFilePath
                    is Request.KeyboardInteractive -> GatewayBundle.message("ssh.one.time.password")
                    else -> ""
                }
                cell(myPassword).horizontalAlign(HorizontalAlign.FILL).resizableColumn().label(str, LabelPosition.TOP)
                cell(comboBox)
            }.layout(RowLayout.INDEPENDENT)
        }.withMinimumWidth(JBUI.scale(564)).apply {
            // Adds 5 pixels of empty space on the left and right only.
            border = BorderFactory.createEmptyBorder(0, 5, 0, 5)
        }
    }
}
