// Stand-in for the IDE platform's welcome screen types.
package com.intellij.openapi.wm

import com.intellij.openapi.Disposable
import com.intellij.openapi.extensions.ExtensionPointName
import javax.swing.JComponent
import javax.swing.JFrame

interface WelcomeScreen : Disposable {
  fun getWelcomePanel(): JComponent
  fun setupFrame(frame: JFrame) {}
}

interface WelcomeScreenTab {
  fun getKeyComponent(parent: JComponent): JComponent
  fun getAssociatedComponent(): JComponent
  fun getChildTabs(): List<WelcomeScreenTab> = emptyList()
  fun getChildTabsName(): String? = null
  fun updateComponent() {}
}

interface WelcomeTabFactory {
  fun createWelcomeTabs(ws: WelcomeScreen, parentDisposable: Disposable): List<WelcomeScreenTab>
  fun isApplicable(): Boolean = true

  companion object {
    @JvmField
    val WELCOME_TAB_FACTORY_EP: ExtensionPointName<WelcomeTabFactory> = ExtensionPointName("com.intellij.welcomeTabFactory")
  }
}
