/*
 * Declares the horizontal and vertical orientations of a grid as an enum for the rd protocol. The
 * companion marshals values by handing each read and write to one framework enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class GridOrientation {
  Horizontal,
  Vertical;
  companion object : IMarshaller<GridOrientation> {
    val marshaller: UniversalMarshaller<GridOrientation> = FrameworkMarshallers.enum<GridOrientation>()
    
    override val _type: KClass<GridOrientation> = GridOrientation::class
    
    /**
     * The id is a getter, so each access builds a new RdId that wraps the same constant.
     */
    override val id: RdId get() = RdId(-504258894052156905L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GridOrientation = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GridOrientation)  = marshaller.write(ctx, buffer, value)
  }
}
