package com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv

import com.intellij.util.ui.AsyncProcessIcon
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JLabel
import libraries.coroutines.extra.Lifetime

/**
 * The form's page: its title over the content, with a loader in place of the content until the
 * view model has loaded.
 */
internal fun rdPanelContainer(lt: Lifetime, vm: SpaceportCreateDevEnvVm, content: () -> JComponent): JComponent {
  val title = JLabel(vm.contentName).apply {
    font = font.deriveFont(Font.BOLD, font.size + 3f)
    border = JBUI.Borders.empty(16, 24, 16, 24)
  }
  val loader = AsyncProcessIcon.createBig("Loading...")
  return BorderLayoutPanel().apply {
    isOpaque = false
    addToTop(title)
    // removeAll drops the title as well, so it is added back before the content or the loader.
    vm.isLoaded.forEach(lt) { loaded ->
      removeAll()
      addToTop(title)
      // content() builds a new component each time the state switches to loaded.
      addToCenter(if (loaded) content() else loader)
      revalidate()
      repaint()
    }
  }
}
