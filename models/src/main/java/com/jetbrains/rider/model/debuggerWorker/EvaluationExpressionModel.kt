/*
 * Holds an expression, its name aliases and optional extra info as a plain value that can be sent
 * over an rd buffer. The companion marshaller writes the expression, then the alias list, then the
 * nullable extra info, and read takes them back in that same order. Unlike EvaluateArg, the
 * aliases come before the extra info here. Equality, hashing and printing walk the three fields in
 * declaration order.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.ExtraInfo
import kotlin.reflect.KClass

data class EvaluationExpressionModel (
    val expression: String,
    val nameAliases: List<NameAlias>,
    val extraInfo: ExtraInfo?
) : IPrintable {
    companion object : IMarshaller<EvaluationExpressionModel> {
        override val _type: KClass<EvaluationExpressionModel> = EvaluationExpressionModel::class

        override val id: RdId get() = RdId(254067833816789954L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EvaluationExpressionModel  {
            // Each read advances the buffer, so swapping any two of these lines would misparse
            // every field that follows.
            val expression = buffer.readString()
            val nameAliases = buffer.readList { NameAlias.read(ctx, buffer) }
            val extraInfo = buffer.readNullable { ExtraInfo.read(ctx, buffer) }
            return EvaluationExpressionModel(expression, nameAliases, extraInfo)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EvaluationExpressionModel)  {
            buffer.writeString(value.expression)
            buffer.writeList(value.nameAliases) { v -> NameAlias.write(ctx, buffer, v) }
            // A presence marker is written first, and the ExtraInfo writer runs only when the
            // value is non-null.
            buffer.writeNullable(value.extraInfo) { ExtraInfo.write(ctx, buffer, it) }
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never compares equal, even with
        // the same fields.
        if (other == null || other::class != this::class) return false
        
        other as EvaluationExpressionModel
        
        if (expression != other.expression) return false
        if (nameAliases != other.nameAliases) return false
        if (extraInfo != other.extraInfo) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + expression.hashCode()
        __r = __r*31 + nameAliases.hashCode()
        // A null extraInfo adds 0. For example, an expression hash h with an empty alias list
        // (hash 1) gives (h*31+1)*31.
        __r = __r*31 + if (extraInfo != null) extraInfo.hashCode() else 0
        return __r
    }
    
    /**
     * Each field goes on its own indented line between the header and a closing parenthesis that
     * has no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("EvaluationExpressionModel (")
        printer.indent {
            print("expression = "); expression.print(printer); println()
            print("nameAliases = "); nameAliases.print(printer); println()
            print("extraInfo = "); extraInfo.print(printer); println()
        }
        printer.print(")")
    }
}
