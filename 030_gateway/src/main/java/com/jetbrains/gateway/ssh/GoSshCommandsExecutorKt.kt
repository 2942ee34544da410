@file:JvmName("GoSshCommandsExecutorKt")

package com.jetbrains.gateway.ssh

// Single quotes inside the value are closed, escaped and reopened for the shell
fun CharSequence.wrapWithSingleQuotes(): String = "'${toString().replace("'", "'\\''")}'"
