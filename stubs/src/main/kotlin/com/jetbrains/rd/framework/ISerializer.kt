// Stand-in for the rd framework's ISerializer: reads and writes values of one type.
package com.jetbrains.rd.framework

interface ISerializer<T> {
  fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T
  fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T)
}
