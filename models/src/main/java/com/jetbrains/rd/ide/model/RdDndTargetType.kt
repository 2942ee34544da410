/*
 * Defines three drag-and-drop target kinds as an enum whose companion object is its own
 * marshaller, passing every read and write to the framework's generic enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdDndTargetType {
    Default, 
    BeforeAfter, 
    BeforeAfterInside;
    companion object : IMarshaller<RdDndTargetType> {
        val marshaller = FrameworkMarshallers.enum<com.jetbrains.rd.ide.model.RdDndTargetType>()
        
        override val _type: KClass<RdDndTargetType> = RdDndTargetType::class
        
        /**
         * Fixed type identifier; both ends of the protocol must use the same value for this type
         * to be recognized.
         */
        override val id: RdId = RdId(4613658903719837568)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDndTargetType = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDndTargetType) = marshaller.write(ctx, buffer, value)
    }
    
}
