/*
 * Enumerates the four sides where a tool window can be anchored and lets the value cross the
 * protocol. The companion's read and write just delegate to a single enum marshaller built for
 * this type.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class ToolWindowAnchorModel {
    Top,
    Left,
    Bottom,
    Right   ;
    
    companion object : IMarshaller<ToolWindowAnchorModel> {
        /**
         * Created once when the companion initializes and shared by read and write.
         */
        val marshaller = FrameworkMarshallers.enum<ToolWindowAnchorModel>()
        
        override val _type: KClass<ToolWindowAnchorModel> get() = ToolWindowAnchorModel::class
        override val id: RdId get() = RdId(411419068133804633)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowAnchorModel
        = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowAnchorModel)
        = marshaller.write(ctx, buffer, value)
    }
}
