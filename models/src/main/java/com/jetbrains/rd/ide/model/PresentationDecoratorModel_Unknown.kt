/*
 * Holds a presentation decorator whose type id was not recognised, together with its raw bytes, as
 * built by PresentationDecoratorModel.readUnknownInstance. When it is sent again, the companion
 * writes those bytes back unchanged. For equality, hashing and printing, the id and bytes are
 * ignored, so all instances behave the same.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class PresentationDecoratorModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : PresentationDecoratorModel(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<PresentationDecoratorModel_Unknown> {
        override val _type: KClass<PresentationDecoratorModel_Unknown> = PresentationDecoratorModel_Unknown::class
        override val id: RdId get() = RdId(7180208472840785862)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PresentationDecoratorModel_Unknown  {
            // Always throws, since an instance can only be built from the unknown id and byte
            // count that the abstract declaration path provides.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * Writes the stored payload exactly as captured, so the receiving side sees the same bytes
         * that arrived here.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PresentationDecoratorModel_Unknown) {buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only the runtime class is checked; after that no field is compared, so equality always
        // holds for two instances of this class.
        if (other?.javaClass != this.javaClass) return false
        
        other as PresentationDecoratorModel_Unknown
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Always 0, which matches equals treating every instance as equal.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints only the class name and empty parentheses, without the id or any bytes.
        printer.println("PresentationDecoratorModel_Unknown (")
        printer.print(")")
    }
    //single-line pretty print
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
