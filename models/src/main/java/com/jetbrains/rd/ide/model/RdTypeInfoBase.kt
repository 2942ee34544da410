/*
 * Holds the four fields that every type-info value shares. Through its companion, it also rebuilds
 * a value whose concrete type id the reader does not recognise: it reads that shared prefix and
 * keeps the rest of the object as raw bytes in an RdTypeInfoBase_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

//open base class
abstract class RdTypeInfoBase (
    val name: String,
    val clrFullName: String,
    val psiModuleId: String,
    val icon: IconModel
) : IPrintable
{
    
    //companion
    
    companion object : IAbstractDeclaration<RdTypeInfoBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdTypeInfoBase  {
            val pos = buffer.position
            val name = buffer.readString()
            val clrFullName = buffer.readString()
            val psiModuleId = buffer.readString()
            val icon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            // size counts bytes from pos, so everything left after the prefix is kept; for
            // example, pos 100, size 40 and position 130 give 10 bytes. A size smaller than the
            // prefix makes this negative, and ByteArray then throws.
            val objectSize = pos + size - buffer.position
            val unknownBytes = ByteArray(objectSize)
            buffer.readByteArrayRaw(unknownBytes)
            return RdTypeInfoBase_Unknown(name, clrFullName, psiModuleId, icon, unknownId, unknownBytes)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        super<IPrintable>.print(printer)
    }
}
