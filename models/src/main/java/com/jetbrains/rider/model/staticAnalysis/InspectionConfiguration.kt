/*
 * Pairs an inspection id string with a severity and marshals that pair through an rd buffer. The
 * companion object writes the id and then the severity's ordinal, and read takes them back in that
 * order. print renders both fields in an indented, labelled block.
 */
package com.jetbrains.rider.model.staticAnalysis

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class InspectionConfiguration (
    val id: String,
    val severity: InspectionSeverity
) : IPrintable {
    
    companion object : IMarshaller<InspectionConfiguration> {
        /**
         * Computed on each access from one fixed constant, so the id never changes at run time.
         * This RdId belongs to the companion and is separate from the data class's own String id
         * field.
         */
        override val id: RdId get() = RdId(-510524867327654321L)
        
        override val _type: KClass<InspectionConfiguration> = InspectionConfiguration::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionConfiguration {
            val id = buffer.readString()
            // severity is sent as its ordinal; out-of-range values are rejected
            val severity = buffer.readEnum<InspectionSeverity>()
            return InspectionConfiguration(id, severity)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionConfiguration)  {
            buffer.writeString(value.id)
            // Uses the same ordinal encoding as Inspection's severity, so both types decode
            // severities in the same way and must stay in step if the enum changes.
            buffer.writeInt(value.severity.ordinal)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InspectionConfiguration (")
        printer.indent {
            printConfigurationFields(this@InspectionConfiguration, printer, this)
        }
        printer.print(")")
    }
    private fun printConfigurationFields(configuration: InspectionConfiguration, printer: PrettyPrinter, return_: PrettyPrinter)  {
        return_.print("id = "); configuration.id.print(printer); return_.println()
        return_.print("severity = "); configuration.severity.print(printer); return_.println()
    }
}
