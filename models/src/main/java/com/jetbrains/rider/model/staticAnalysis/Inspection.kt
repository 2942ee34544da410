/*
 * Describes one inspection as nine immutable values and moves it across an rd protocol buffer. The
 * companion object is the type's marshaller: write puts the fields into the buffer in a fixed
 * order, and read must take them back in exactly that order to rebuild the value. print renders
 * the fields as an indented, labelled block through a private helper. Equality and hashing come
 * from the data class itself, because every field is a string, a boolean or an enum.
 */
package com.jetbrains.rider.model.staticAnalysis

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class Inspection (
    val shortName: String,
    val severity: InspectionSeverity,
    val displayName: String,
    val enabled: Boolean,
    val language: String,
    val description: String,
    val isGlobalTool: Boolean,
    val isRoslynInspection: Boolean,
    val isStaticType: Boolean
) : IPrintable {
    
    companion object : IMarshaller<Inspection> {
        /**
         * Built anew on each access from the same constant, so this marshaller's id never changes
         * at run time.
         */
        override val id: RdId get() = RdId(17600114222050791L)
        
        override val _type: KClass<Inspection> = Inspection::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Inspection {
            val shortName = buffer.readString()
            // severity is sent as its ordinal; out-of-range values are rejected
            val severity = buffer.readEnum<InspectionSeverity>()
            val displayName = buffer.readString()
            val enabled = buffer.readBool()
            val language = buffer.readString()
            val description = buffer.readString()
            val isGlobalTool = buffer.readBool()
            val isRoslynInspection = buffer.readBool()
            val isStaticType = buffer.readBool()
            return Inspection(shortName, severity, displayName, enabled, language, description, isGlobalTool, isRoslynInspection, isStaticType)
        }
        
        /**
         * The field order here is the wire format. read takes the strings and booleans back in the
         * same sequence, so any change must be made to both methods together.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Inspection)  {
            buffer.writeString(value.shortName)
            // Pairs with readEnum in read: the enum's position goes on the wire, not its name, so
            // reordering the InspectionSeverity constants changes what both sides decode.
            buffer.writeInt(value.severity.ordinal)
            buffer.writeString(value.displayName)
            buffer.writeBool(value.enabled)
            buffer.writeString(value.language)
            buffer.writeString(value.description)
            buffer.writeBool(value.isGlobalTool)
            buffer.writeBool(value.isRoslynInspection)
            buffer.writeBool(value.isStaticType)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("Inspection (")
        printer.indent {
            printInspectionFields(this@Inspection, printer, this)
        }
        printer.print(")")
    }
    /**
     * Labels are printed through return_, the receiver of the indent block, and each value through
     * printer. Every field ends with its own line break before print adds the closing parenthesis.
     */
    private fun printInspectionFields(inspection: Inspection, printer: PrettyPrinter, return_: PrettyPrinter)  {
        return_.print("shortName = "); inspection.shortName.print(printer); return_.println()
        return_.print("severity = "); inspection.severity.print(printer); return_.println()
        return_.print("displayName = "); inspection.displayName.print(printer); return_.println()
        return_.print("enabled = "); inspection.enabled.print(printer); return_.println()
        return_.print("language = "); inspection.language.print(printer); return_.println()
        return_.print("description = "); inspection.description.print(printer); return_.println()
        return_.print("isGlobalTool = "); inspection.isGlobalTool.print(printer); return_.println()
        return_.print("isRoslynInspection = "); inspection.isRoslynInspection.print(printer); return_.println()
        return_.print("isStaticType = "); inspection.isStaticType.print(printer); return_.println()
    }
}
