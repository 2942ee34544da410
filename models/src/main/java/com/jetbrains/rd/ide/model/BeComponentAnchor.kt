/*
 * Lists ten anchor positions for placing a component, and supplies the marshaller that reads and
 * writes them. Both read and write forward to one shared enum marshaller from
 * FrameworkMarshallers.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeComponentAnchor {
  TOP_LEFT,  
  TOP_MIDDLE,  
  TOP_RIGHT,  
  BOTTOM_LEFT,  
  BOTTOM_MIDDLE,  
  BOTTOM_RIGHT,  
  UNDEFINED,  
  CENTER,  
  LEFT_MIDDLE,  
  RIGHT_MIDDLE;
  
  companion object : IMarshaller<BeComponentAnchor> {
    /**
     * Built once in the companion and reused by read and write, so the only enum-specific parts of
     * the companion are _type and id.
     */
    val marshaller: UniversalMarshaller<BeComponentAnchor> = FrameworkMarshallers.enum<BeComponentAnchor>()
    
    override val _type: KClass<BeComponentAnchor> = BeComponentAnchor::class
    /**
     * A new RdId is built on each access from the same constant.
     */
    override val id: RdId get() = RdId(2530726074497146748)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeComponentAnchor  = marshaller.read(ctx, buffer)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeComponentAnchor)  = marshaller.write(ctx, buffer, value)
  }
}
