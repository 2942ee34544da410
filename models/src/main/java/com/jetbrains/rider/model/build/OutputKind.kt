/*
 * Lists the categories a build output item can have and also serves as their serializer: its
 * companion forwards read and write to the rd framework's generic enum marshaller.
 */
package com.jetbrains.rider.model.build

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class OutputKind {
    Error, 
    Warning, 
    Reference, 
    Info, 
    Message, 
    Console, 
    Success;
    
    companion object : IMarshaller<OutputKind> {
        /**
         * Created once and reused for every read and write below.
         */
        val marshaller = FrameworkMarshallers.enum<OutputKind>()
        
        override val _type: KClass<OutputKind> = OutputKind::class
        /**
         * Fixed id that registers OutputKind with the serializer.
         */
        override val id: RdId get() = RdId(17764750177435816L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OutputKind  = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OutputKind)  = marshaller.write(ctx, buffer, value)
    }
}
