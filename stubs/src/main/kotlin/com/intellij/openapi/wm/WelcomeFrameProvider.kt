// Stand-in for the IDE platform's welcome frame providers (extension com.intellij.welcomeFrameProvider).
package com.intellij.openapi.wm

interface WelcomeFrameProvider {
  fun createFrame(): IdeFrame?
}
