/*
 * Carries a FilePositionModel together with a requestFocus boolean and moves the pair over the rd
 * protocol through the companion marshaller. The companion reads and writes the fields in one
 * fixed order: the nested position first, then the boolean. Both sides must keep that order for a
 * value to survive a round trip. Equality, hashing and pretty printing all cover the same two
 * fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FileNavigation (
    val position: FilePositionModel,
    val requestFocus: Boolean
) : IPrintable {
    companion object : IMarshaller<FileNavigation> {
        override val _type: KClass<FileNavigation> = FileNavigation::class
        /**
         * Constant type id exposed through IMarshaller; it is a fixed literal, not derived from
         * the fields.
         */
        override val id: RdId = RdId(-1097904003721732189L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileNavigation {
            // Read order must mirror write: the position is fully decoded before the single
            // boolean that follows it in the buffer.
            val position = FilePositionModel.read(ctx, buffer)
            val requestFocus = buffer.readBool()
            return FileNavigation(position, requestFocus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileNavigation)  {
            FilePositionModel.write(ctx, buffer, value.position)
            buffer.writeBool(value.requestFocus)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as FileNavigation
        
        if (position != other.position) return false
        if (requestFocus != other.requestFocus) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is 31 * position.hashCode() + requestFocus.hashCode(),
        // covering exactly the fields that equals compares.
        __r = __r*31 + position.hashCode()
        __r = __r*31 + requestFocus.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FileNavigation (")
        printer.indent {
            print("position = "); position.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }
}
