/*
 * Holds a list of RdSingleFileCustomTool values and serializes it as a list whose elements each go
 * through that type's own read and write. The element marshaller gets the same ctx and buffer, so
 * the byte layout of each element is whatever RdSingleFileCustomTool encodes. Read must mirror
 * write element by element. Equality, hashing and printing all delegate to the list and thus to
 * each element.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdCustomToolListResult (
    val customTools: List<RdSingleFileCustomTool>
) : IPrintable {
    
    companion object : IMarshaller<RdCustomToolListResult> {
        override val _type: KClass<RdCustomToolListResult> = RdCustomToolListResult::class
        override val id: RdId get() = RdId(-6629784252205605591)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCustomToolListResult  {
            // Elements are rebuilt in the order they were written, so list order survives the
            // round trip.
            val customTools = buffer.readList { RdSingleFileCustomTool.read(ctx, buffer) }
            return RdCustomToolListResult(customTools)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCustomToolListResult)  {
            // Each element is written fully before the next one starts, which is what lets read
            // take them back one after another.
            buffer.writeList(value.customTools) { v -> RdSingleFileCustomTool.write(ctx, buffer, v) }
        }
        
        private fun printFields(value: RdCustomToolListResult, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("customTools = "); value.customTools.print(printer); indent.println()
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCustomToolListResult
        
        // List inequality is decided element by element by each RdSingleFileCustomTool's equals.
        if (customTools != other.customTools) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The result equals customTools.hashCode(), which in turn mixes every element's hash.
        __r = __r*31 + customTools.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCustomToolListResult (")
        printer.indent { 
            printFields(this@RdCustomToolListResult, printer, this)
        }
        printer.print(")")
    }
}
