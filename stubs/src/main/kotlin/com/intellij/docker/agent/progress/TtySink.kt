// Stand-in for the Docker plugin's terminal output sink: text with ANSI colors.
package com.intellij.docker.agent.progress

interface TtySink {
  fun print(text: String)

  fun coloredTtyPrintln(text: String, color: Colors) = print(color.applyTo(text) + "\r\n")

  enum class Colors(private val code: Int) {
    RED(31), GREEN(32), YELLOW(33), BLUE(34);

    fun applyTo(text: String): String = "\u001b[${code}m$text\u001b[0m"
  }

  companion object {
    @JvmField
    val NULL: TtySink = object : TtySink {
      override fun print(text: String) {}
    }
  }
}
