/*
 * Defines four browse modes and a companion that serializes them for the rd protocol, handing
 * every read and write to one marshaller built by FrameworkMarshallers.enum().
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BrowseMode {
  None,
  Declaration,
  TypeDeclaration,
  Implementation;
  
  companion object : IMarshaller<BrowseMode> {
    val marshaller: UniversalMarshaller<BrowseMode> = FrameworkMarshallers.enum()
    
    override val _type: KClass<BrowseMode> = BrowseMode::class
    
    /**
     * The id is a getter, so a new RdId is built from the fixed number on each access.
     */
    override val id: RdId get() = RdId(17418344994643904)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BrowseMode = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BrowseMode) = marshaller.write(ctx, buffer, value)
    
  }
}
