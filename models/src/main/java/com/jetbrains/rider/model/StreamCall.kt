/*
 * Models a method call tagged with a StreamCallType, and supplies the reader used when an incoming
 * StreamCall subtype has no registered serializer. readUnknownInstance reads the shared fields in
 * the same order that StreamCall_Unknown's write emits them. It then keeps the rest of the object
 * as raw bytes, so the call can be written back unchanged.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.ide.model.RdTextRange

abstract class StreamCall(
    val type: StreamCallType,
    name: String,
    genericArguments: String,
    arguments: List<CallArgument>,
    textRange: RdTextRange
) : MethodCall(
    name,
    genericArguments,
    arguments,
    textRange
) {
    companion object : IAbstractDeclaration<StreamCall> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): StreamCall  {
            // The object's end is this start plus size; for example, with start 100 and size 60,
            // and fields read up to 140, 20 raw bytes remain.
            val objectStartPosition = buffer.position
            val type = buffer.readEnum<StreamCallType>()
            val name = buffer.readString()
            val genericArguments = buffer.readString()
            // Each argument is read polymorphically, so its own subtype id selects its reader.
            val arguments = buffer.readList { ctx.serializers.readPolymorphic<CallArgument>(ctx, buffer, CallArgument) }
            val textRange = RdTextRange.read(ctx, buffer)
            // the remaining bytes of this object belong to fields this version does not know
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return StreamCall_Unknown(type, name, genericArguments, arguments, textRange, unknownId, unknownBytes)
        }

    }
}
