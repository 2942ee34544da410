/*
 * Holds an instance of a breakpoint-variant subtype that this side cannot parse: its
 * documentVersion, the unrecognised id and the unparsed remainder of its body. write emits
 * documentVersion and then the raw bytes with no length prefix, reproducing the body layout that
 * readUnknownInstance consumed. Instances are created only by that method, which is why read
 * throws. Equality and hashing look at documentVersion alone, and toString reuses print on a
 * single line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

class BreakpointVariantModelBase_Unknown (
    documentVersion: AbstractDocumentVersion?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BreakpointVariantModelBase(documentVersion), IUnknownInstance {
    
    //companion
    
    companion object : IMarshaller<BreakpointVariantModelBase_Unknown> {
        override val _type = BreakpointVariantModelBase_Unknown::class
        override val id get() = RdId(-5334958191028653820)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointVariantModelBase_Unknown {
            // Every call throws; instances are built from the base declaration's
            // readUnknownInstance instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointVariantModelBase_Unknown)  {
            buffer.writeNullable(value.documentVersion) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            // Written raw without a length, so the captured bytes go back exactly as they were
            // read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BreakpointVariantModelBase_Unknown
        
        if (documentVersion != other.documentVersion) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // A null documentVersion hashes to 0, the same result as the starting value.
        __r = __r*31 + if (documentVersion != null) documentVersion.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BreakpointVariantModelBase_Unknown (")
        printer.indent {
            print("documentVersion = "); documentVersion.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String {
        // Renders the same text as print, but collapsed onto one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
