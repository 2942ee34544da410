/*
 * OutputBuildEventReference points at a build event inside output. It pairs an offset, an event
 * kind and a line count with the output kind and optional project id kept by OutputItemBase. Its
 * companion serializes the inherited fields first and then its own. Equality, hashing and printing
 * cover all five fields, and toString reuses print with a single-line printer.
 */
package com.jetbrains.rider.model.build

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OutputBuildEventReference (
    val offset: Long,
    val eventKind: BuildEventKind,
    val linesCount: Int,
    outKind: OutputKind,
    projectId: Int?
) : OutputItemBase(outKind, projectId) {
    
    companion object : IMarshaller<OutputBuildEventReference> {
        override val _type: KClass<OutputBuildEventReference> = OutputBuildEventReference::class
        override val id: RdId get() = RdId(7695218928910885963)
        
        /**
         * Wire order is outKind, projectId, offset, eventKind, then linesCount; `write` must emit
         * the same sequence or every later field is misread.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OutputBuildEventReference {
            val outKind = buffer.readEnum<OutputKind>()
            // Nullable ints carry whatever presence marker `writeNullable` emits, so a missing
            // project id round-trips as null.
            val projectId = buffer.readNullable { buffer.readInt() }
            val offset = buffer.readLong()
            val eventKind = buffer.readEnum<BuildEventKind>()
            val linesCount = buffer.readInt()
            return OutputBuildEventReference(offset, eventKind, linesCount, outKind, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OutputBuildEventReference)  {
            // Enums are written as raw ordinals and read back with `readEnum`, so reordering
            // OutputKind or BuildEventKind constants changes what the other side decodes.
            buffer.writeInt(value.outKind.ordinal)
            buffer.writeNullable(value.projectId) { buffer.writeInt(it) }
            buffer.writeLong(value.offset)
            buffer.writeInt(value.eventKind.ordinal)
            buffer.writeInt(value.linesCount)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact-class check means an instance of another OutputItemBase subclass is never
        // equal, even with matching base fields.
        if (other == null || other::class != this::class) return false
        
        other as OutputBuildEventReference
        
        if (offset != other.offset) return false
        if (eventKind != other.eventKind) return false
        if (linesCount != other.linesCount) return false
        if (outKind != other.outKind) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + eventKind.hashCode()
        __r = __r*31 + linesCount.hashCode()
        __r = __r*31 + outKind.hashCode()
        // A null projectId contributes 0, the same as projectId 0, so those two hash alike while
        // `equals` still tells them apart.
        __r = __r*31 + if (projectId != null) projectId.hashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("OutputBuildEventReference (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("eventKind = "); eventKind.print(printer); println()
            print("linesCount = "); linesCount.print(printer); println()
            print("outKind = "); outKind.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Returns the same text as print, on a single line.
     */
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
