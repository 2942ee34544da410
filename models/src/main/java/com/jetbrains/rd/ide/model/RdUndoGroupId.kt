/*
 * Identifies a command group by an optional text editor id and a flag choosing undo over redo. The
 * marshaller writes the nullable editor id, polymorphically when present, and then the flag; read
 * mirrors that order. Equality, hashing and printing all use both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdUndoGroupId (
    val textEditorId: TextControlId?,
    val isUndo: Boolean
) : RdCmdGroupId(
) {
    //companion
    
    companion object : IMarshaller<RdUndoGroupId> {
        override val _type: KClass<RdUndoGroupId> = RdUndoGroupId::class
        
        override val id: RdId get() = RdId(-3820337353602080879)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUndoGroupId {
            // readNullable pairs with writeNullable in write, so an absent editor id comes back as
            // null and the flag is still read from the right position.
            val textEditorId = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) }
            val isUndo = buffer.readBool()
            return RdUndoGroupId(
                textEditorId,
                isUndo
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUndoGroupId) {
            buffer.writeNullable(value.textEditorId) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeBool(value.isUndo)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This requires an exact class match, so a subclass instance is never equal even with
        // matching fields.
        if (other == null || other::class != this::class) return false
        
        other as RdUndoGroupId
        
        if (textEditorId != other.textEditorId) return false
        if (isUndo != other.isUndo) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Kotlin's hashCode on a nullable value returns 0 for null, so a missing editor id adds
        // nothing here.
        __r = __r*31 + textEditorId.hashCode()
        // Boolean hashes are 1231 for true and 1237 for false. A null editor with isUndo true
        // gives 0*31 + 1231 = 1231.
        __r = __r*31 + isUndo.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUndoGroupId (")
        printer.indent {
            print("textEditorId = "); textEditorId.print(printer); println()
            print("isUndo = "); isUndo.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
