/*
 * Holds a piece of text together with a ScaffoldingGeneratorMessageType, sent as one value over an
 * rd protocol connection. The companion marshaller writes the text as a string and then the type
 * through writeEnum, and read takes them back in that order to rebuild the instance. equals
 * compares both fields and hashCode combines them with a factor of 31. print gives a multi-line
 * rendering and toString a one-line one.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdScaffoldingGeneratorTextOutput (
    val text: String,
    val type: ScaffoldingGeneratorMessageType
) : IPrintable {
    //companion

    companion object : IMarshaller<RdScaffoldingGeneratorTextOutput> {
        override val _type: KClass<RdScaffoldingGeneratorTextOutput> = RdScaffoldingGeneratorTextOutput::class

        override val id: RdId get() = RdId(5200587542814790394L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdScaffoldingGeneratorTextOutput  {
            val text = buffer.readString()
            // Must come after the text, mirroring write, because reading the enum first would read
            // the string's bytes as the enum.
            val type = buffer.readEnum<ScaffoldingGeneratorMessageType>()
            return RdScaffoldingGeneratorTextOutput(text, type)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdScaffoldingGeneratorTextOutput)  {
            buffer.writeString(value.text)
            buffer.writeEnum(value.type)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdScaffoldingGeneratorTextOutput
        
        if (text != other.text) return false
        if (type != other.type) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + text.hashCode()
        // An enum's hashCode is identity-based on the JVM, so this combined value can differ
        // between processes and is only good within one run.
        result = result*31 + type.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdScaffoldingGeneratorTextOutput (")
        run {
            printer.indent {
                print("text = "); text.print(printer); println()
                print("type = "); type.print(printer); println()
            }
        }
        printer.print(")")
    }
    //toString
    override fun toString() = "RdScaffoldingGeneratorTextOutput(text=$text, type=$type)"
}
