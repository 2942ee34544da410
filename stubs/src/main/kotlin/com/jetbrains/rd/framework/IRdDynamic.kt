// Stand-in for the rd framework's IRdDynamic: something that knows its protocol and serialization context.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.string.RName

interface IRdDynamic {
  val protocol: IProtocol?
  val serializationContext: SerializationCtx
  val location: RName
}
