package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Wire-serializable enum with three values. Read and write both delegate to one framework enum
 * marshaller, so both directions share a single encoding.
 */
enum class ChildOffsetSize {
    DEFAULT,
    SMALL,
    NONE  ;
    
    companion object : IMarshaller<ChildOffsetSize> {
        /**
         * Single marshaller instance behind both read and write, also reachable directly by other
         * serializers.
         */
        val marshaller: UniversalMarshaller<ChildOffsetSize> = FrameworkMarshallers.enum<ChildOffsetSize>()
        override val _type: KClass<ChildOffsetSize> = ChildOffsetSize::class
        
        override val id: RdId
            get() = RdId(-7162209609810869027)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChildOffsetSize  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChildOffsetSize) {
            marshaller.write(ctx, buffer, value)
        }
    }
}
