/*
 * Lists three sort directions and supplies a companion marshaller for rd serialization. Both read
 * and write delegate to the framework's generic enum marshaller. The companion also carries the
 * class and fixed type id that identify this enum to the protocol.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class OrderBy {
    ASC, 
    DESC, 
    UNSORTED;
    companion object : IMarshaller<OrderBy> {
        /**
         * Created once, and used by both read and write, so the encoding is the same in both
         * directions.
         */
        val marshaller: UniversalMarshaller<OrderBy> = FrameworkMarshallers.enum<OrderBy>()
        
        override val _type: KClass<OrderBy> = OrderBy::class
        override val id: RdId get() = RdId(596211654834L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OrderBy  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OrderBy)  {
            marshaller.write(ctx, buffer, value)
        }
        
        
    }
    
}
