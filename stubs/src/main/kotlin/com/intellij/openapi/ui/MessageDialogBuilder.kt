// Stand-in for the IDE platform's MessageDialogBuilder over the Messages stand-in.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import java.awt.Component
import javax.swing.Icon

sealed class MessageDialogBuilder<T : MessageDialogBuilder<T>>(protected val title: String, protected val message: String) {
  protected var yesText: String = Messages.getYesButton()
  protected var noText: String = Messages.getNoButton()
  protected var cancelText: String = Messages.getCancelButton()
  protected var icon: Icon? = null
  protected var doNotAsk: DoNotAskOption? = null

  @Suppress("UNCHECKED_CAST")
  private fun self(): T = this as T

  fun yesText(text: String): T = self().also { yesText = text }
  fun noText(text: String): T = self().also { noText = text }
  fun cancelText(text: String): T = self().also { cancelText = text }
  fun icon(icon: Icon?): T = self().also { this.icon = icon }
  fun asWarning(): T = icon(Messages.getWarningIcon())
  fun doNotAsk(option: DoNotAskOption?): T = self().also { doNotAsk = option }

  class YesNo internal constructor(title: String, message: String) : MessageDialogBuilder<YesNo>(title, message) {
    /**
     * The project is ignored in this stub; the platform parents the dialog on the project's
     * window.
     */
    fun ask(project: Project?): Boolean = show()
    fun guessWindowAndAsk(): Boolean = show()

    internal fun show(): Boolean {
      doNotAsk?.let { if (!it.isToBeShown) return true }
      val answer = Messages.showDialog(message, title, arrayOf(yesText, noText), 0, icon, doNotAsk)
      return answer == Messages.YES
    }
  }

  class YesNoCancel internal constructor(title: String, message: String) : MessageDialogBuilder<YesNoCancel>(title, message) {
    fun show(project: Project?): Int = show()
    fun show(parentComponent: Component?): Int = show()
    fun guessWindowAndAsk(): Int = show()

    private fun show(): Int = when (Messages.showDialog(message, title, arrayOf(yesText, noText, cancelText), 0, icon)) {
      0 -> Messages.YES
      1 -> Messages.NO
      else -> Messages.CANCEL
    }
  }

  companion object {
    @JvmStatic
    fun yesNo(title: String, message: String): YesNo = YesNo(title, message)

    @JvmStatic
    fun yesNo(title: String, message: String, icon: Icon?): YesNo = YesNo(title, message).icon(icon)

    @JvmStatic
    fun yesNoCancel(title: String, message: String): YesNoCancel = YesNoCancel(title, message)

    @JvmStatic
    fun yesNoCancel(title: String, message: String, icon: Icon?): YesNoCancel = YesNoCancel(title, message).icon(icon)
  }
}

/** ask(parent component): an extension so that ask(null) is the project form, as callers write it. */
fun MessageDialogBuilder.YesNo.ask(parentComponent: Component?): Boolean = show()
