/*
 * Represents an icon property that points at a path and carries a copy flag, as one subtype of
 * RdIconProperty. The companion marshaller writes the path and then the flag, and reads them back
 * in the same order. equals, hashCode and print work on the same two fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdImportIconProperty(
    val path: String,
    val copy: Boolean
) : RdIconProperty()  {
    companion object : IMarshaller<RdImportIconProperty> {
        override val id: RdId get() = RdId(8805492168832859192L)
		
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdImportIconProperty {
            // Swapping this read with the next one would misalign the buffer, because write emits
            // path first.
            val path = buffer.readString()
			val copy = buffer.readBool()
			return RdImportIconProperty(path, copy)
        }
		
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdImportIconProperty)  {
            buffer.writeString(value.path)
			buffer.writeBool(value.copy)
        }
		
        override val _type: KClass<RdImportIconProperty> = RdImportIconProperty::class
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false
        
        other as RdImportIconProperty
        
		if (path != other.path) return false
		if (copy != other.copy) return false
		return true
    }
    
    /**
     * For example, path "a" hashes to 97, so copy = true gives 97*31 + 1231 = 4238, and copy =
     * false gives 97*31 + 1237 = 4244.
     */
    override fun hashCode(): Int {
        var __r = 0
		__r = __r*31 + path.hashCode()
		__r = __r*31 + copy.hashCode()
		return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdImportIconProperty (")
        printer.indent {
            print("path = "); path.print(printer); println()
			print("copy = "); copy.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Prints through a single-line PrettyPrinter, giving the same field list as print but on one
     * line.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
