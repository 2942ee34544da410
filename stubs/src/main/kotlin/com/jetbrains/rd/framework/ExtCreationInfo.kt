// Stand-in for the rd framework's extension creation signal values: the name, parent id and serialization hash of
// an extension just created on one side, and whether it was this side.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.string.RName

data class ExtCreationInfo(val rName: RName, val rdId: RdId?, val hash: Long)

data class ExtCreationInfoEx(val info: ExtCreationInfo, val isLocal: Boolean)
