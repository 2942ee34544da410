// Stand-in for the IDE platform's output kinds of a process (the keys given to onTextAvailable).
package com.intellij.execution.process

import com.intellij.openapi.util.Key

object ProcessOutputTypes {
  @JvmField val STDOUT: Key<Any> = Key("stdout")
  @JvmField val STDERR: Key<Any> = Key("stderr")
}
