/*
 * Lists the alignment options as an enum and serializes them through a framework enum marshaller.
 * The companion's read and write delegate to that marshaller directly.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class BeAlignment {
  Left, 
  Right, 
  Top, 
  Bottom, 
  Center, 
  Stretch, 
  Default, 
  JustifiedDefault;
  
  companion object : IMarshaller<BeAlignment> {
    val marshaller = FrameworkMarshallers.enum<BeAlignment>()
    
    override val _type: KClass<BeAlignment> = BeAlignment::class
    override val id: RdId get() = RdId(539585435332034253)
    
    /**
     * Both directions go through the single marshaller field, so reading and writing always agree
     * on one encoding.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAlignment) = marshaller.write(ctx, buffer, value)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAlignment = marshaller.read(ctx, buffer)
  }
}
