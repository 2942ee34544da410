/*
 * Abstract root of the polymorphic predefined-value family. Its companion lets the serializer
 * recover from a payload whose type id it does not recognise: it reads the remaining bytes and
 * wraps them with that id in a PredefinedValue_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

abstract class PredefinedValue : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<PredefinedValue> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): PredefinedValue  {
            val position = buffer.position
            // The length expression reduces to size, because position was just taken from
            // buffer.position; a size of 12 allocates and consumes exactly 12 bytes, leaving the
            // buffer at the start of the next value.
            val unknownBytes = ByteArray(buffer.position + size - position)
            buffer.readByteArrayRaw(unknownBytes)
            return PredefinedValue_Unknown(unknownId, unknownBytes)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        super.print(printer)
    }
    
    
}
