// Stand-in for IJent's process id of an agent.
package com.intellij.platform.ijent.impl.base

data class PidImpl(val value: Long)
