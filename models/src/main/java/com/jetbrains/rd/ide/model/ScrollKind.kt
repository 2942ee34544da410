/*
 * Lists the five scroll placements as an enum that carries its own wire id. The companion
 * delegates reading and writing to a single enum marshaller from FrameworkMarshallers.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ScrollKind {
    Center,
    UpperHalf,
    LowerHalf,
    Smart,
    Relative;
    
    companion object : IMarshaller<ScrollKind> {
        override val _type : KClass<ScrollKind> = ScrollKind::class
        override val id get() = RdId(17855100449622132)
    
        val marshaller: UniversalMarshaller<ScrollKind> = FrameworkMarshallers.enum<ScrollKind>()
    
        /**
         * Both read and write go through the same marshaller instance, which keeps their encodings
         * in agreement.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScrollKind {
            return marshaller.read(ctx, buffer)
        }
    
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScrollKind) {
            marshaller.write(ctx, buffer, value)
        }
    }
}
