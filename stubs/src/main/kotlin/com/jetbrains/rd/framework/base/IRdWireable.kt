// Stand-in for the rd framework's IRdWireable: a bound part that receives its messages from the wire.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId

interface IRdWireable : IRdDynamic {
  val rdid: RdId
  fun onWireReceived(buffer: AbstractBuffer)
}
