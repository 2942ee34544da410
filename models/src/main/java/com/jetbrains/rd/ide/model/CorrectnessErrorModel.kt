/*
 * Describes a semantic error over a text range, adding a severity and a debug name to the range
 * held by SpecialRangeModel. The companion marshaller puts the inherited range on the wire first,
 * then severity as an enum and debugName as a string. read must consume them in exactly that order
 * before calling the constructor, whose argument order differs. Equality and hashing cover all
 * three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CorrectnessErrorModel (
    val severity: SemanticErrorSeverity,
    val debugName: String,
    range: IntRangeModel
    ) : SpecialRangeModel(range)  {
    //companion
    
    companion object : IMarshaller<CorrectnessErrorModel> {
        override val _type: KClass<CorrectnessErrorModel> = CorrectnessErrorModel::class
        override val id: RdId get() = RdId(5698689279563183183L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CorrectnessErrorModel  {
            // The range is read first to mirror write, and reading severity before it would
            // misalign every following field.
            val range = IntRangeModel.read(ctx, buffer)
            val severity = buffer.readEnum<SemanticErrorSeverity>()
            val debugName = buffer.readString()
            // The constructor takes severity, debugName, range, which is not the order they were
            // read above.
            return CorrectnessErrorModel((severity), (debugName), range)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CorrectnessErrorModel)  {
            IntRangeModel.write(ctx, buffer, value.range)
            buffer.writeEnum(value.severity)
            buffer.writeString(value.debugName)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        // Exact class comparison keeps subclass instances from ever equalling this type.
        if (other == null || other::class != this::class) return false
        
        other as CorrectnessErrorModel
        
        if (severity != other.severity) return false
        if (debugName != other.debugName) return false
        if (range != other.range) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // Fields fold in as ((severity*31)+debugName)*31+range, starting from 0. For example,
        // hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        __r = __r*31 + severity.hashCode()
        __r = __r*31 + debugName.hashCode()
        __r = __r*31 + range.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CorrectnessErrorModel (")
        printer.indent {
            print("severity = "); severity.print(printer); println()
            print("debugName = "); debugName.print(printer); println()
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        this.print(printer)
        return printer.toString()
    }
}
