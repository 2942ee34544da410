package com.jetbrains.gateway.thirdParty

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

/** Opens [link] in the browser. */
class OpenLinkAction(title: String, private val link: String) : DumbAwareAction(title) {
  override fun actionPerformed(e: AnActionEvent) {
    // The link is opened as given; nothing here checks its form.
    BrowserUtil.browse(link)
  }
}
