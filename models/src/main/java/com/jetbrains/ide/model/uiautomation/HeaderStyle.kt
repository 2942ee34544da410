/*
 * Lists three header styles as an enum exchanged over the rd protocol. The companion does the
 * marshalling by delegating read and write to a shared framework enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class HeaderStyle {
  BOLD,
  SEPARATOR,
  DEFAULT;
  companion object : IMarshaller<HeaderStyle> {
    val marshaller: UniversalMarshaller<HeaderStyle> = FrameworkMarshallers.enum<HeaderStyle>()
    
    override val _type: KClass<HeaderStyle> = HeaderStyle::class
    
    override val id: RdId get() = RdId(544530274206402833L)
    
    /**
     * Returns whatever constant the delegate decodes. Reads and writes use the same marshaller
     * instance.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HeaderStyle = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HeaderStyle)  = marshaller.write(ctx, buffer, value)
  }
}
