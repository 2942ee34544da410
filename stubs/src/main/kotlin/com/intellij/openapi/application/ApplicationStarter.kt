// Stand-in for the IDE platform's command-line starters (extension com.intellij.appStarter): Main
// hands the arguments to the starter whose id (or commandName) is the first argument.
package com.intellij.openapi.application

interface ApplicationStarter {
  val commandName: String?
    get() = null

  val isHeadless: Boolean
    get() = true

  val requiredModality: Int
    get() = NOT_IN_EDT

  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  suspend fun start(args: List<String>) {
    main(args)
  }

  companion object {
    const val NOT_IN_EDT: Int = 0
    const val ANY_MODALITY: Int = 2
  }
}
