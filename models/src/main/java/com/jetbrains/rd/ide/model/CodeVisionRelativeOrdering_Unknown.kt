/*
 * Stands for a CodeVisionRelativeOrdering variant this side has no class for, keeping the received
 * id and raw bytes as they arrived. The companion marshaller can only write: read throws
 * NotImplementedError, so instances have to be built directly from unknownId and unknownBytes
 * rather than through this serializer. Writing replays unknownBytes into the buffer untouched,
 * which lets such a value travel onward without being understood.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CodeVisionRelativeOrdering_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : CodeVisionRelativeOrdering(), IUnknownInstance {
    
    //companion
    
    companion object : IMarshaller<CodeVisionRelativeOrdering_Unknown> {
        override val _type: KClass<CodeVisionRelativeOrdering_Unknown> = CodeVisionRelativeOrdering_Unknown::class
        override val id: RdId get() = RdId(-1805648561102126989)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionRelativeOrdering_Unknown {
            // Reading through this marshaller is refused outright; every call fails with
            // NotImplementedError instead of returning a value.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionRelativeOrdering_Unknown)  {
            // Copies the saved bytes as they are, without decoding them; unknownId itself is not
            // written here.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CodeVisionRelativeOrdering_Unknown
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeVisionRelativeOrdering_Unknown (")
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
