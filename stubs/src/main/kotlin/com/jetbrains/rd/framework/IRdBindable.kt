// Stand-in for the rd framework's IRdBindable: a model part that gets an id and binds to a protocol.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.IPrintable

interface IRdBindable : IRdDynamic, IPrintable {
  val rdid: RdId
  fun identify(identities: IIdentities, id: RdId)
  fun bind(lifetime: Lifetime, parent: IRdDynamic, name: String)
  fun deepClone(): IRdBindable
}
