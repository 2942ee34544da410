// Stand-in for the platform's result of reading from an environment channel.
package com.intellij.platform.eel

enum class ReadResult { EOF, NOT_EOF }
