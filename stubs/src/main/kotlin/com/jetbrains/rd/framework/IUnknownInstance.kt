// Stand-in for the rd framework's IUnknownInstance: an instance of a subtype unknown to this side,
// which keeps the id it came with.
package com.jetbrains.rd.framework

interface IUnknownInstance {
  val unknownId: RdId
}
