// Stand-in for the IDE platform's HelpManagerImpl: a help topic's page is the idea.help.url page with the topic.
package com.intellij.help.impl

import com.intellij.openapi.help.HelpManager
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class HelpManagerImpl : HelpManager() {
  companion object {
    /** The page of a help topic, null when no help pages are set. */
    @JvmStatic
    fun getHelpUrl(id: String): String? =
      System.getProperty("idea.help.url")?.let { it + "?" + URLEncoder.encode(id, StandardCharsets.UTF_8) }
  }
}
