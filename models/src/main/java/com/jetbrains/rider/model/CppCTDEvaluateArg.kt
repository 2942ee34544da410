/*
 * Holds an expression to evaluate plus an optional source position, as an EvaluateArgBase. On the
 * wire the expression string comes first and the nullable position second. Read consumes them in
 * that order, then passes them to the constructor in its own parameter order, so the constructor's
 * order does not match the wire order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.EvaluateArgBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CppCTDEvaluateArg (
    val position: CppCTDSourcePositionModel?,
    expression: String
) : EvaluateArgBase(
    expression
) {
    //companion
    
    companion object : IMarshaller<CppCTDEvaluateArg> {
        override val id: RdId get() = RdId(-7731613313635823718)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<CppCTDEvaluateArg> = CppCTDEvaluateArg::class as KClass<CppCTDEvaluateArg>
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CppCTDEvaluateArg {
            val expression = buffer.readString()
            // Mirrors writeNullable: a boolean presence flag comes first, followed by the position
            // only when the flag is true. A false flag yields null.
            val position = if (buffer.readBoolean()) CppCTDSourcePositionModel.read(ctx, buffer) else null
            return CppCTDEvaluateArg(position, expression)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CppCTDEvaluateArg)  {
            buffer.writeString(value.expression)
            buffer.writeNullable(value.position) { CppCTDSourcePositionModel.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CppCTDEvaluateArg
        
        // Both fields take part. Position is compared through its own equals, and two null
        // positions count as equal.
        if (position != other.position) return false
        if (expression != other.expression) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // A null position adds 0. With no position and an expression hashing to h, the result is
        // 0*31+0 = 0, then 0*31+h = h.
        __r = __r*31 + (position?.hashCode() ?: 0)
        __r = __r*31 + expression.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CppCTDEvaluateArg (")
        printer.indent {
            print("position = "); position.print(printer); println()
            print("expression = "); expression.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
