/*
 * Represents a signing key given by a path and a copy flag, as one subtype of RdSignKey. Its
 * layout matches RdImportIconProperty: the path as a string, then copy as a boolean, read back in
 * the order they were written.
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

class RdImportSignKey(
    val path: String,
    val copy: Boolean
) : RdSignKey()  {
    companion object : IMarshaller<RdImportSignKey> {
        override val id: RdId get() = RdId(8537128291534321240L)
		
        /**
         * read consumes exactly what write emits, first the string and then the boolean, and
         * builds a new instance from them.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdImportSignKey {
            val path = buffer.readString()
			val copy = buffer.readBool()
			return RdImportSignKey(path, copy)
        }
		
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdImportSignKey)  {
            buffer.writeString(value.path)
			buffer.writeBool(value.copy)
        }
		
        override val _type: KClass<RdImportSignKey> = RdImportSignKey::class
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes are compared, so subclass instances stay unequal even when path and copy
        // match.
        if (other?.javaClass != this.javaClass) return false
        
        other as RdImportSignKey
        
		if (path != other.path) return false
		if (copy != other.copy) return false
		return true
    }
    
    /**
     * The hash folds path and then copy with a multiplier of 31, over the same fields that equals
     * compares, so equal keys hash alike.
     */
    override fun hashCode(): Int {
        var __r = 0
		__r = __r*31 + path.hashCode()
		__r = __r*31 + copy.hashCode()
		return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdImportSignKey (")
        printer.indent {
            print("path = "); path.print(printer); println()
			print("copy = "); copy.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
