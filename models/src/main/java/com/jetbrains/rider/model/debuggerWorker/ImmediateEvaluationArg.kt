/*
 * Carries an expression to evaluate in a given frame, along with optional extra info, name aliases
 * and a flag about stopping on break events. The expression itself lives in the EvaluateArgBase
 * superclass. The companion marshaller sends the expression first, followed by the fields declared
 * here. Equality, hashing and printing cover all five values, and toString reuses print in
 * single-line mode.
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
import com.jetbrains.rd.ide.model.EvaluateArgBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.ExtraInfo
import kotlin.reflect.KClass

/**
 * expression has no val here. It is handed to EvaluateArgBase and read back through
 * value.expression.
 */
class ImmediateEvaluationArg (
    val frameId: Int,
    val extraInfo: ExtraInfo?,
    val nameAliases: List<NameAlias>,
    val stopOnBreakEvents: Boolean,
    expression: kotlin.String
) : EvaluateArgBase(expression) {
    
    companion object : IMarshaller<ImmediateEvaluationArg> {
        override val _type: KClass<ImmediateEvaluationArg> = ImmediateEvaluationArg::class
        override val id: RdId get() = RdId(348341219252383036)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImmediateEvaluationArg  {
            // The expression comes first on the wire even though it is the last constructor
            // parameter, matching write, which also starts with it.
            val expression = buffer.readString()
            val frameId = buffer.readInt()
            // extraInfo may be null, and the nullable read/write pair encodes its absence so that
            // ExtraInfo.read is called only when a value is present.
            val extraInfo = buffer.readNullable { ExtraInfo.read(ctx, buffer) }
            val nameAliases = buffer.readList { NameAlias.read(ctx, buffer) }
            val stopOnBreakEvents = buffer.readBool()
            // Constructor arguments are reordered from wire order back to parameter order here.
            return ImmediateEvaluationArg(frameId, extraInfo, nameAliases, stopOnBreakEvents, expression)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImmediateEvaluationArg)  {
            buffer.writeString(value.expression)
            buffer.writeInt(value.frameId)
            buffer.writeNullable(value.extraInfo) { v -> ExtraInfo.write(ctx, buffer, v) }
            buffer.writeList(value.nameAliases) { v -> NameAlias.write(ctx, buffer, v) }
            buffer.writeBool(value.stopOnBreakEvents)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact runtime class check, so a subclass instance never compares equal.
        if (other == null || other::class != this::class) return false
        
        other as ImmediateEvaluationArg
        
        if (frameId != other.frameId) return false
        if (extraInfo != other.extraInfo) return false
        if (nameAliases != other.nameAliases) return false
        if (stopOnBreakEvents != other.stopOnBreakEvents) return false
        if (expression != other.expression) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + frameId.hashCode()
        // A null extraInfo adds 0 at this step instead of a hash.
        __r = __r*31 + if (extraInfo != null) extraInfo.hashCode() else 0
        __r = __r*31 + nameAliases.hashCode()
        __r = __r*31 + stopOnBreakEvents.hashCode()
        __r = __r*31 + expression.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ImmediateEvaluationArg (")
        printer.indent {
            print("frameId = "); frameId.print(printer); println()
            print("extraInfo = "); extraInfo.print(printer); println()
            print("nameAliases = "); nameAliases.print(printer); println()
            print("stopOnBreakEvents = "); stopOnBreakEvents.print(printer); println()
            print("expression = "); expression.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // A single-line printer turns the indented field-per-line layout of print into one line
        // for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
