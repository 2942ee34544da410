/*
 * Describes one data breakpoint hit: labels for the parent and the watched object, the parent's
 * type, and old and new value presentations, each with an optional type. The companion object
 * serializes it to an rd buffer and reads it back. Its read and write methods must visit the
 * fields in the same order. Each nullable type goes on the wire behind a boolean presence flag,
 * and print renders every field on its own indented line.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DataBreakpointModel (
    val parentLabel: kotlin.String,
    val objectName: kotlin.String,
    val parentType: com.jetbrains.rider.model.debuggerWorker.TypeInformation,
    val oldPresentation: List<com.jetbrains.rd.ide.model.ValuePresentationPart>,
    val oldType: com.jetbrains.rider.model.debuggerWorker.TypeInformation?,
    val newPresentation: List<com.jetbrains.rd.ide.model.ValuePresentationPart>,
    val newType: com.jetbrains.rider.model.debuggerWorker.TypeInformation?
) : IPrintable {
    
    companion object : IMarshaller<DataBreakpointModel> {
        override val _type: KClass<DataBreakpointModel> = DataBreakpointModel::class
        /**
         * The getter builds a new RdId on every access. The constant must not change, because it
         * is the id this marshaller reports for the type.
         */
        override val id: RdId get() = RdId(-5823819545874266725)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DataBreakpointModel  {
            val parentLabel = buffer.readString()
            val objectName = buffer.readString()
            val parentType = TypeInformation.read(ctx, buffer)
            // The lambda runs once per list element, and each element is read from the same buffer
            // right after the list header that readList consumes.
            val oldPresentation = buffer.readList { com.jetbrains.rd.ide.model.ValuePresentationPart.read(ctx, buffer) }
            // A false flag yields null and consumes nothing more. A true flag means a
            // TypeInformation follows and must be read.
            val oldType = if (buffer.readBoolean()) TypeInformation.read(ctx, buffer) else null
            val newPresentation = buffer.readList { com.jetbrains.rd.ide.model.ValuePresentationPart.read(ctx, buffer) }
            val newType = if (buffer.readBoolean()) TypeInformation.read(ctx, buffer) else null
            return DataBreakpointModel(parentLabel, objectName, parentType, oldPresentation, oldType, newPresentation, newType)
        }
        
        /**
         * The output order is: two strings, parent type, old presentation list, flag-prefixed old
         * type, new presentation list, flag-prefixed new type.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DataBreakpointModel)  {
            buffer.writeString(value.parentLabel)
            buffer.writeString(value.objectName)
            TypeInformation.write(ctx, buffer, value.parentType)
            buffer.writeList(value.oldPresentation) { v -> com.jetbrains.rd.ide.model.ValuePresentationPart.write(ctx, buffer, v) }
            // writeNullable writes the boolean that read checks, then runs the lambda only for a
            // non-null value.
            buffer.writeNullable(value.oldType) { TypeInformation.write(ctx, buffer, it) }
            buffer.writeList(value.newPresentation) { v -> com.jetbrains.rd.ide.model.ValuePresentationPart.write(ctx, buffer, v) }
            buffer.writeNullable(value.newType) { TypeInformation.write(ctx, buffer, it) }
        }
        
        
    }
    /**
     * Null types go through the same print extension as the non-null fields, so every field always
     * gets a line.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("DataBreakpointModel (")
        printer.indent {
            print("parentLabel = "); parentLabel.print(printer); println()
            print("objectName = "); objectName.print(printer); println()
            print("parentType = "); parentType.print(printer); println()
            print("oldPresentation = "); oldPresentation.print(printer); println()
            print("oldType = "); oldType.print(printer); println()
            print("newPresentation = "); newPresentation.print(printer); println()
            print("newType = "); newType.print(printer); println()
        }
        printer.print(")")
    }
}
