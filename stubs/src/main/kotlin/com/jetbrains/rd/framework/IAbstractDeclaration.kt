// Stand-in for the rd framework's IAbstractDeclaration: the companion of an abstract model type,
// which reads an instance of a subtype this side does not know.
package com.jetbrains.rd.framework

interface IAbstractDeclaration<T> {
  fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): T
}
