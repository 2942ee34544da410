/*
 * Abstract base for serialized method calls, holding a name, generic argument text, a polymorphic
 * argument list and a text range. For an unrecognised subtype id, readUnknownInstance reads these
 * shared fields and wraps the rest in a MethodCall_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable

abstract class MethodCall (
    
    val name: String,
    
    val genericArguments: String,
    
    val arguments: List<CallArgument>,
    
    val textRange: RdTextRange
) : IPrintable {
    
    companion object : IAbstractDeclaration<MethodCall> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): MethodCall  {
            val objectStartPosition = buffer.position
            val name = buffer.readString()
            val genericArguments = buffer.readString()
            val arguments = buffer.readList { ctx.serializers.readPolymorphic<CallArgument>(ctx, buffer, CallArgument) }
            val textRange = RdTextRange.read(ctx, buffer)
            // keep the remaining bytes of the unknown subtype
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return MethodCall_Unknown(name, genericArguments, arguments, textRange, unknownId, unknownBytes)
        }
    }
}
