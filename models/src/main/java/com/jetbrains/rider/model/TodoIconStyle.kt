/*
 * Defines six icon style values and makes the enum its own rd-framework marshaller. The companion
 * reports the type and a fixed id, and hands read and write to an enum marshaller built from
 * FrameworkMarshallers.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/**
 * Declaration order is the wire format. Reordering or inserting values changes which value each
 * written ordinal decodes to.
 */
public enum class TodoIconStyle {
  None,
  Edit,
  Error,
  Info,
  Question,
  Warning
  ;
  
  public companion object : IMarshaller<TodoIconStyle> {
    override val _type: KClass<com.jetbrains.rider.model.TodoIconStyle> = TodoIconStyle::class
    
    override val id: RdId get() = RdId(-1953220999087283777)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TodoIconStyle = marshaller.read(ctx, buffer) as TodoIconStyle
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TodoIconStyle) = marshaller.write(ctx, buffer, value)
    
    // Reads and writes the ordinal; an ordinal out of range fails with IllegalArgumentException
    val marshaller = FrameworkMarshallers.enum<TodoIconStyle>()
    
  }
}
