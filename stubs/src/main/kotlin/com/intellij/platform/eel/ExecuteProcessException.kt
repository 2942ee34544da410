// Stand-in for the IDE platform's failure to start a process in an environment.
package com.intellij.platform.eel

class ExecuteProcessException(val errno: Int, message: String) : Exception(message)
