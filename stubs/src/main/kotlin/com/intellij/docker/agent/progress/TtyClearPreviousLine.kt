// Stand-in for the Docker plugin's terminal helper that erases the line printed last (ANSI cursor up, erase line).
@file:JvmName("TtyClearPreviousLine")
package com.intellij.docker.agent.progress

fun TtySink.ttyClearPreviousLine() = print("\u001b[1A\u001b[2K\r")
