// Stand-in for the IDE platform's MessagesService: message dialogs through the Messages stand-in.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DoNotAskOption
import com.intellij.openapi.ui.Messages
import java.awt.Component
import javax.swing.Icon

open class MessagesService {
  fun showMessageDialog(project: Project?, parentComponent: Component? = null, message: String?, title: String?, options: Array<String>,
                        defaultOptionIndex: Int = 0, focusedOptionIndex: Int = -1, icon: Icon?, doNotAskOption: DoNotAskOption?,
                        alwaysUseIdeaUI: Boolean = false, helpId: String? = null): Int =
    Messages.showDialog(message, title, options, defaultOptionIndex, icon, doNotAskOption)

  companion object {
    private val instance = MessagesService()

    @JvmStatic
    fun getInstance(): MessagesService = instance
  }
}
