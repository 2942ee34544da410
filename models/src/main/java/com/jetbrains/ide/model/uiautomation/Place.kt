/*
 * Lists two placement positions and supplies a companion marshaller for rd serialization. Both
 * read and write delegate to the framework's generic enum marshaller. The companion also carries
 * the class and fixed type id that identify this enum to the protocol.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class Place {
    Default, 
    ToolbarLeft;
    companion object : IMarshaller<Place> {
        /**
         * Created once, and used by both read and write, so the encoding is the same in both
         * directions.
         */
        val marshaller: UniversalMarshaller<Place> = FrameworkMarshallers.enum<Place>()
        
        override val _type: KClass<Place> = Place::class
        override val id: RdId get() = RdId(621149364L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Place  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Place)  {
            marshaller.write(ctx, buffer, value)
        }
        
        
    }
    
}
