/*
 * Describes an opened composite by a name, the text of the stack trace recorded when it was
 * created, and an optional composite id. The companion writes and reads the two strings and then
 * the id in the same order, and it hands the id to RdFileEditorCompositeId's own marshaller with
 * the same context. Equality, hashing and printing cover all three fields.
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

data class OpenedCompositeInformation (
    val name: String,
    val creationStackTrace: String,
    val compositeId: RdFileEditorCompositeId?
) : IPrintable {
    
    companion object : IMarshaller<OpenedCompositeInformation> {
        override val _type: KClass<OpenedCompositeInformation> = OpenedCompositeInformation::class
        
        override val id: RdId get() = RdId(-862494718648571743L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OpenedCompositeInformation {
            val name  = buffer.readString()
            val creationStackTrace  = buffer.readString()
            // A presence marker comes first, and the nested id is read with the shared ctx only
            // when that marker says a value is present.
            val compositeId = buffer.readNullable { RdFileEditorCompositeId.read(ctx, buffer) }
            return OpenedCompositeInformation(name, creationStackTrace, compositeId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OpenedCompositeInformation)  {
            buffer.writeString(value.name)
            buffer.writeString(value.creationStackTrace)
            // The write order of name, stack trace and id must stay in step with read above, since
            // the buffer holds no field names.
            buffer.writeNullable(value.compositeId) { RdFileEditorCompositeId.write(ctx, buffer, it) }
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as OpenedCompositeInformation
        if (name != other.name) return false
        if (creationStackTrace != other.creationStackTrace) return false
        if (compositeId != other.compositeId) return false
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + creationStackTrace.hashCode()
        // A null compositeId counts as 0, so equal objects with no id hash alike.
        __r = __r*31 + (compositeId?.hashCode() ?: 0)
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("OpenedCompositeInformation (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("creationStackTrace = "); creationStackTrace.print(printer); println()
            print("compositeId = "); compositeId.print(printer); println()
        }
        printer.print(")")
    }
}
