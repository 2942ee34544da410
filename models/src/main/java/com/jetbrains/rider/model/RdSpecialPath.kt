/*
 * Describes a named path entry with an id string, a description, a full path and a File or Folder
 * kind. The class extends RdBindableBase, so it also carries a protocol rdid separate from its own
 * id string. The marshaller writes that rdid before the four fields, and read restores it with
 * withId so the rebuilt object keeps the writer's rdid. deepClone copies only the four values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdSpecialPath (
    val id: String,
    val description: String,
    val fullPath: String,
    val kind: RdSpecialPathKind
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdSpecialPath> {
        override val _type: KClass<RdSpecialPath> = RdSpecialPath::class
        
        override val id: RdId get() = RdId(-3821923178507509351)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSpecialPath  {
            // The rdid comes first because write puts value.rdid first; this local is distinct
            // from the id string read next.
            val _id = RdId.read(buffer)
            val id = buffer.readString()
            val description = buffer.readString()
            val fullPath = buffer.readString()
            // The enum encoding from readEnum has to match writeEnum on the writing side.
            val kind = buffer.readEnum<RdSpecialPathKind>()
            // withId attaches the rdid that was read, and the cast narrows its result back to
            // RdSpecialPath.
            return RdSpecialPath(id, description, fullPath, kind).withId(_id) as RdSpecialPath
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSpecialPath)  {
            // Writes the bindable rdid, not the id string; the two are easy to confuse here.
            value.rdid.write(buffer)
            buffer.writeString(value.id)
            buffer.writeString(value.description)
            buffer.writeString(value.fullPath)
            buffer.writeEnum(value.kind)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSpecialPath (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("description = "); description.print(printer); println()
            print("fullPath = "); fullPath.print(printer); println()
            print("kind = "); kind.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    @Suppress("UNCHECKED_CAST")
    override fun deepClone(): RdSpecialPath   {
        // Builds a fresh instance from the same four values without calling withId, so the clone
        // does not get the original's rdid.
        return RdSpecialPath(
            id,
            description,
            fullPath,
            kind
        )
    }
}
