/*
 * Lists the kinds a message event can have and serializes each kind as its Int ordinal. The
 * companion delegates read and write to a single UniversalMarshaller built from two lambdas.
 * Because of this, reordering or inserting constants changes what every transmitted integer means.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class MessageEventKind {
    Error,
    Warning,
    Info,
    Statistics,
    Simple;
    
    companion object : IMarshaller<MessageEventKind> {
        /**
         * On read, any integer outside 0..lastIndex fails in require with an
         * IllegalArgumentException. With five constants, 4 yields Simple and 5 is rejected.
         */
        val marshaller: UniversalMarshaller<MessageEventKind> = FrameworkMarshallers.create(MessageEventKind::class, { stream -> stream.readInt().let { val values = MessageEventKind.values(); require(it in 0..values.lastIndex) { "'$it' not in range of ${MessageEventKind::class.simpleName} values: [0..${values.lastIndex}]" }; values[it] } }, { stream, v -> stream.writeInt(v.ordinal) })
        
        override val _type: KClass<MessageEventKind> = MessageEventKind::class
        override val id: RdId get() = RdId(-1136476179769574598)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MessageEventKind = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MessageEventKind) = marshaller.write(ctx, buffer, value)
    }
}
