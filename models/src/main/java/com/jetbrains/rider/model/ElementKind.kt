/*
 * Lists the element kinds None, Type and Method and supplies their marshaller. Both read and write
 * delegate to one enum marshaller built by FrameworkMarshallers.enum, so this companion only adds
 * the type and its RdId.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ElementKind {
  None,
  Type,
  Method;
  
  companion object : IMarshaller<ElementKind> {
    override val _type: KClass<ElementKind> = ElementKind::class
    
    override val id: RdId get() = RdId(542260125792984733L)
    
    /**
     * Created once per companion and shared by every read and write call below.
     */
    val marshaller: UniversalMarshaller<ElementKind> = FrameworkMarshallers.enum<ElementKind>()
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ElementKind) = marshaller.write(ctx, buffer, value)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ElementKind = marshaller.read(ctx, buffer)
  }
}
