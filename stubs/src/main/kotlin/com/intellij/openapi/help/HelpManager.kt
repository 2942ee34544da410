// Stand-in for the IDE platform's HelpManager: a help topic opens the documentation page named by
// the idea.help.url property (the topic is appended), through BrowserUtil.
package com.intellij.openapi.help

import com.intellij.ide.BrowserUtil
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

open class HelpManager {
  open fun invokeHelp(id: String?) {
    val base = System.getProperty("idea.help.url") ?: return
    BrowserUtil.browse(base + "?" + URLEncoder.encode(id ?: "", StandardCharsets.UTF_8))
  }

  companion object {
    private val theInstance = HelpManager()
    @JvmStatic fun getInstance(): HelpManager = theInstance
  }
}
