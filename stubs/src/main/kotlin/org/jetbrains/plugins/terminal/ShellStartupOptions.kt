// Stand-in for the terminal plugin's ShellStartupOptions: how a shell session starts (its folder).
package org.jetbrains.plugins.terminal

class ShellStartupOptions(val workingDirectory: String?)

fun shellStartupOptions(workingDirectory: String?): ShellStartupOptions = ShellStartupOptions(workingDirectory)
