/*
 * Defines three mouse button values and sends each one as a single int holding its enum ordinal.
 * The companion is the marshaller, and its read and write both hand off to a UniversalMarshaller
 * built from a read lambda and a write lambda.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class MouseButtonKind {
    BUTTON1
    ,
    BUTTON2
    ,
    BUTTON3
    ;
    
    companion object : IMarshaller<MouseButtonKind> {
        override val id: RdId get() = RdId(-4802242441097548840L)
        
        override val _type: KClass<MouseButtonKind> = MouseButtonKind::class
        
        
        // Enum values are sent as their ordinal
        val marshaller: UniversalMarshaller<MouseButtonKind> = FrameworkMarshallers.create(MouseButtonKind::class,
				{ buffer -> 
					val ordinal  = buffer.readInt()
					// The read finds the value whose ordinal matches the int. For example, 2 gives
					// BUTTON3, while 3 or -1 throws an error naming the range [0..2]. Reordering
					// the entries changes what each number means on the wire.
					values().find { it.ordinal == ordinal } ?: throw IllegalArgumentException("'$ordinal' not in range of ${MouseButtonKind::class.simpleName} values: [0..${values().lastIndex}]")
				},
				{ stream, value -> 
					stream.writeInt(value.ordinal)
				}
			)
        
        /**
         * Both overrides forward to marshaller, so every path uses the same ordinal format.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseButtonKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseButtonKind) = marshaller.write(ctx, buffer, value)
    }
}
