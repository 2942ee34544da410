/*
 * Holds the placement values for one cell of a grid: grid index, x and y, width and height, two
 * alignments, a baseline flag, two BeMargin values and an optional width group. The companion
 * marshaller writes these fields to an rd buffer one by one and reads them back into a new
 * instance. The buffer carries no field names, so read and write must visit the fields in the same
 * order. Equality and hashing cover every field, and print puts each field on its own indented
 * line.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeGridConstraints (
 val gridIndex: Int,
 val x: Int,
 val y: Int,
 val width: Int,
 val height: Int,
 val horizontalAlign: BeAlignment,
 val verticalAlign: BeAlignment,
 val baselineAlign: Boolean,
 val gaps: BeMargin,
 val visualPaddings: BeMargin,
 val widthGroup: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BeGridConstraints> {
        override val _type: KClass<BeGridConstraints> = BeGridConstraints::class
        /**
         * This is a getter, so each access builds a new RdId from the same constant. Both sides
         * must use the same constant for this marshaller.
         */
        override val id: RdId get() = RdId(1014519218870247546)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridConstraints  {
            // The reads must follow write exactly: five ints, two enums, a bool, two BeMargin
            // values, then the nullable string. If two reads of the same type were swapped, such
            // as x and y, the values would land in the wrong fields and no error would show.
            val gridIndex = buffer.readInt()
            val x = buffer.readInt()
            val y = buffer.readInt()
            val width = buffer.readInt()
            val height = buffer.readInt()
            // Enums are sent as ordinals (see write). Reordering BeAlignment's constants would
            // change how existing data decodes.
            val horizontalAlign = buffer.readEnum<BeAlignment>()
            val verticalAlign = buffer.readEnum<BeAlignment>()
            val baselineAlign = buffer.readBool()
            val gaps = BeMargin.read(ctx, buffer)
            val visualPaddings = BeMargin.read(ctx, buffer)
            // widthGroup is the only nullable field. readNullable here must pair with
            // writeNullable in write so that a null comes back as null.
            val widthGroup = buffer.readNullable { buffer.readString() }
            return BeGridConstraints(gridIndex, x, y, width, height, horizontalAlign, verticalAlign, baselineAlign, gaps, visualPaddings, widthGroup)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridConstraints)  {
            buffer.writeInt(value.gridIndex)
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
            // The ordinal goes out as a plain int, and readEnum turns it back into a constant. For
            // example, the constant declared third is sent as 2.
            buffer.writeInt(value.horizontalAlign.ordinal)
            buffer.writeInt(value.verticalAlign.ordinal)
            buffer.writeBool(value.baselineAlign)
            BeMargin.write(ctx, buffer, value.gaps)
            BeMargin.write(ctx, buffer, value.visualPaddings)
            buffer.writeNullable(value.widthGroup) { buffer.writeString(it) }
        }
        
        
    }
    //other methods
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This needs an exact runtime class match before the cast below.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as BeGridConstraints
        
        if (gridIndex != other.gridIndex) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (horizontalAlign != other.horizontalAlign) return false
        if (verticalAlign != other.verticalAlign) return false
        if (baselineAlign != other.baselineAlign) return false
        if (gaps != other.gaps) return false
        if (visualPaddings != other.visualPaddings) return false
        if (widthGroup != other.widthGroup) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        // The hash folds every field in declaration order, multiplying by 31 each step from a
        // start of 0. A null widthGroup adds 0 at the last step.
        var result = 0
        result = result*31 + gridIndex.hashCode()
        result = result*31 + x.hashCode()
        result = result*31 + y.hashCode()
        result = result*31 + width.hashCode()
        result = result*31 + height.hashCode()
        result = result*31 + horizontalAlign.hashCode()
        result = result*31 + verticalAlign.hashCode()
        result = result*31 + baselineAlign.hashCode()
        result = result*31 + gaps.hashCode()
        result = result*31 + visualPaddings.hashCode()
        result = result*31 + if (widthGroup != null) widthGroup.hashCode() else 0
        return result
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("BeGridConstraints (")
        printer.indent {
            print("gridIndex = "); gridIndex.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
            print("horizontalAlign = "); horizontalAlign.print(printer); println()
            print("verticalAlign = "); verticalAlign.print(printer); println()
            print("baselineAlign = "); baselineAlign.print(printer); println()
            print("gaps = "); gaps.print(printer); println()
            print("visualPaddings = "); visualPaddings.print(printer); println()
            print("widthGroup = "); widthGroup.print(printer); println()
        }
        // There is no newline after the closing parenthesis, so whatever the caller prints next
        // stays on the same line.
        printer.print(")")
    }
}
