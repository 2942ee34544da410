// Stand-in for the rd framework's UniversalMarshaller: a marshaller made of a reader and a writer.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

open class UniversalMarshaller<T : Any>(
  override val _type: KClass<*>,
  val reader: (SerializationCtx, AbstractBuffer) -> T,
  val writer: (SerializationCtx, AbstractBuffer, T) -> Unit,
  private val predefinedId: Int? = null
) : IMarshaller<T> {
  override val id: RdId get() = predefinedId?.let { RdId(it.toLong()) } ?: super.id

  override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T = reader(ctx, buffer)

  override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = writer(ctx, buffer, value)
}
