// Stand-in for the rd framework's AbstractPolymorphic: reads and writes values of an abstract type
// polymorphically, falling back to its declaration for unknown subtypes.
package com.jetbrains.rd.framework

class AbstractPolymorphic<T : Any>(val declaration: IAbstractDeclaration<T>) : ISerializer<T> {
  override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T = ctx.serializers.readPolymorphic(ctx, buffer, declaration)

  override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = ctx.serializers.writePolymorphic(ctx, buffer, value)
}
