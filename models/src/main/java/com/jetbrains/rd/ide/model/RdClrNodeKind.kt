/*
 * Lists kinds of node and serializes them through a single enum marshaller; the companion's read
 * and write both delegate to it, so both sides use one encoding.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdClrNodeKind {
    Unknown, 
    Instance, 
    Interface, 
    Abstract, 
    Util, 
    LogicOwner, 
    Struct;
    companion object : IMarshaller<RdClrNodeKind> {
        /**
         * This marshaller is built once when the companion initializes and is shared by every read
         * and write call.
         */
        val marshaller: UniversalMarshaller<RdClrNodeKind> = FrameworkMarshallers.enum<RdClrNodeKind>()
        
        override val _type: KClass<RdClrNodeKind> = RdClrNodeKind::class
        override val id: RdId get() = RdId(-3835132474364951014L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdClrNodeKind  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdClrNodeKind)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
