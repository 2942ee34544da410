/*
 * Wraps one optional Int document offset and marshals it as a nullable Int, so a missing offset
 * survives a round trip as null rather than turning into 0. Equality and hashing depend on
 * docOffset alone. print writes an indented one-field dump.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdOpenFileDescriptor (
    val docOffset: Int?
) : IPrintable {
    
    companion object : IMarshaller<RdOpenFileDescriptor> {
        override val _type: KClass<RdOpenFileDescriptor> = RdOpenFileDescriptor::class
        override val id: RdId get()= RdId(-1477986860793925254L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdOpenFileDescriptor)  {
            // A null offset is written distinctly from any number, and read below consumes exactly
            // this one value.
            buffer.writeNullable(value.docOffset) { buffer.writeInt(it) }
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : RdOpenFileDescriptor  {
            // Returns null when the writer had null, otherwise the Int it wrote.
            val docOffset_ = buffer.readNullable { buffer.readInt() }
            return RdOpenFileDescriptor(docOffset_)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdOpenFileDescriptor
        if (docOffset != other.docOffset) return false
        return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
        // An Int's hash is its own value, so docOffset 5 gives 5. A null offset gives 0, the same
        // hash as offset 0, yet equals still tells the two apart.
        __r = __r*31 + if (docOffset != null) docOffset.hashCode() else 0
        return __r
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("RdOpenFileDescriptor (")
        printer.indent {
            print("docOffset = "); docOffset.print(printer); println()
        }
        printer.print(")")
    }
}
