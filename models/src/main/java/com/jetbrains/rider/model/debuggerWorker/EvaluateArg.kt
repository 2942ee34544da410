/*
 * Carries one debugger evaluation request: the expression text, which the base class holds, plus a
 * force flag, optional extra info and a list of name aliases. The companion marshaller moves it to
 * and from an rd buffer. Read must take fields in the same order write emits them: expression,
 * flag, nullable extra info, then aliases. Equality, hashing and pretty printing all cover those
 * same four fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.ExtraInfo
import kotlin.reflect.KClass

/**
 * expression is handed straight to the base class constructor, and write reads it back through
 * value.expression.
 */
class EvaluateArg (
    val forceEvaluate: Boolean,
    val debuggerExtraInfo: ExtraInfo?,
    val nameAliases: List<NameAlias>,
    expression: String
) : com.jetbrains.rd.ide.model.EvaluateArgBase(
    expression
)
 {
    companion object : IMarshaller<EvaluateArg> {
        override val _type: KClass<EvaluateArg> = EvaluateArg::class

        /**
         * The getter builds the id anew on each access rather than storing it in a field.
         */
        override val id: RdId get() = RdId(542521096766443754L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EvaluateArg  {
            // The buffer order differs from the constructor order: expression is read first here
            // but passed last to the constructor below.
            val expression = buffer.readString()
            val forceEvaluate = buffer.readBool()
            // A presence marker precedes the value, and when it signals absence null comes back
            // without ExtraInfo.read being called.
            val debuggerExtraInfo = buffer.readNullable { ExtraInfo.read(ctx, buffer) }
            val nameAliases = buffer.readList { NameAlias.read(ctx, buffer) }
            return EvaluateArg(forceEvaluate, debuggerExtraInfo, nameAliases, expression)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EvaluateArg)  {
            buffer.writeString(value.expression)
            buffer.writeBool(value.forceEvaluate)
            buffer.writeNullable(value.debuggerExtraInfo) { ExtraInfo.write(ctx, buffer, it) }
            buffer.writeList(value.nameAliases) { v -> NameAlias.write(ctx, buffer, v) }
        }
    }
    
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because the classes must match exactly, an instance of a subclass never equals an
        // EvaluateArg, even with identical fields.
        if (other == null || other::class != this::class) return false
        
        other as EvaluateArg
        
        if (forceEvaluate != other.forceEvaluate) return false
        if (debuggerExtraInfo != other.debuggerExtraInfo) return false
        if (nameAliases != other.nameAliases) return false
        if (expression != other.expression) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        // The fields are folded with a multiplier of 31. With forceEvaluate true (1231) and null
        // extra info (0), the hash after two fields is 1231*31+0 = 38161.
        __r = __r*31 + forceEvaluate.hashCode()
        __r = __r*31 + if (debuggerExtraInfo != null) debuggerExtraInfo.hashCode() else 0
        __r = __r*31 + nameAliases.hashCode()
        __r = __r*31 + expression.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("EvaluateArg (")
        printer.indent {
            print("forceEvaluate = "); forceEvaluate.print(printer); println()
            print("debuggerExtraInfo = "); debuggerExtraInfo.print(printer); println()
            print("nameAliases = "); nameAliases.print(printer); println()
            print("expression = "); expression.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides how the line
        // ends.
        printer.print(")")
    }
    override fun toString(): String  {
        // With singleLine, toString yields one line instead of the indented layout that print
        // produces.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
