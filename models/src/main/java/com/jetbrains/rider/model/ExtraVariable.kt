/*
 * Holds an assemblyQualifiedName string and a variableName string, both required. It serializes
 * them as two plain strings with no presence flags.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ExtraVariable (
    val assemblyQualifiedName: String,
    val variableName: String
) : IPrintable {
    
    companion object : IMarshaller<ExtraVariable> {
        override val _type: KClass<ExtraVariable> = ExtraVariable::class
        override val id: RdId get() = RdId(4920471080749949273)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExtraVariable  {
            // Strings are read in the order write emits them, assemblyQualifiedName then
            // variableName. Swapping either side would quietly exchange the two values, because
            // both are plain strings.
            val assemblyQualifiedName = buffer.readString()
            val variableName = buffer.readString()
            return ExtraVariable(assemblyQualifiedName, variableName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExtraVariable)  {
            buffer.writeString(value.assemblyQualifiedName)
            buffer.writeString(value.variableName)
        }
        
        
    }
    /**
     * The output shows both fields on indented lines between the type name and a closing
     * parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExtraVariable (")
        printer.indent {
            print("assemblyQualifiedName = "); assemblyQualifiedName.print(printer); println()
            print("variableName = "); variableName.print(printer); println()
        }
        printer.print(")")
    }
}
