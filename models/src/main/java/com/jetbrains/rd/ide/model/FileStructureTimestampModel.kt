/*
 * Carries one selected index as an ActionTimestampModel subtype and serializes it for an Rd
 * connection. The companion marshaller writes the index as a single int, and read rebuilds the
 * model from that int alone, so the two must stay in step. Equality, hash and the printed form all
 * rest on selectedIndex. toString flattens the print output onto one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FileStructureTimestampModel (
    val selectedIndex: Int
) : ActionTimestampModel()
{
    companion object : IMarshaller<FileStructureTimestampModel> {
        override val _type: KClass<FileStructureTimestampModel> = FileStructureTimestampModel::class
        override val id: RdId get() = RdId(8460615930811121367L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileStructureTimestampModel {
            // There is no range check, so any int read, including a negative one, becomes the
            // index.
            val selectedIndex = buffer.readInt()
            return FileStructureTimestampModel(selectedIndex)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileStructureTimestampModel)  {
            buffer.writeInt(value.selectedIndex)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A runtime class comparison, so a subclass instance never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as FileStructureTimestampModel
        
        if (selectedIndex != other.selectedIndex) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = 0
        // With result starting at 0, the hash is selectedIndex itself; for example, 5 hashes to 5.
        result = result * 31 + selectedIndex.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileStructureTimestampModel (")
        printer.indent {
            print("selectedIndex = "); selectedIndex.print(printer); println()
        }
        printer.print(")")
    }
    
    // Single-line rendering of the pretty-printed form
    override fun toString() = PrettyPrinter().singleLine().apply { this@FileStructureTimestampModel.print(this) }.toString()
}
