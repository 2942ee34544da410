// Stand-in for the IDE platform's HelpManager: a help topic opens the documentation page named by
// the idea.help.url property (the topic is appended), through BrowserUtil.
package com.intellij.openapi.help

import com.intellij.help.impl.HelpManagerImpl
import com.intellij.ide.BrowserUtil

open class HelpManager {
  open fun invokeHelp(id: String?) {
    BrowserUtil.browse(HelpManagerImpl.getHelpUrl(id ?: "") ?: return)
  }

  companion object {
    private val theInstance = HelpManager()
    @JvmStatic fun getInstance(): HelpManager = theInstance
  }
}
