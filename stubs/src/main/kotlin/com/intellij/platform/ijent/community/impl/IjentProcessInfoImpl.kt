// Stand-in for IJent's description of a running agent process.
package com.intellij.platform.ijent.community.impl

import com.intellij.platform.ijent.impl.base.PidImpl

data class IjentProcessInfoImpl(val architecture: String, val pid: PidImpl, val version: String)
