/*
 * Pairs a path string with an InitialAction and serializes both for rd: write sends the path and
 * then the enum's ordinal as an Int, and read restores them in that same order. print renders both
 * fields through a PrettyPrinter.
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

data class OpenSnapshotAiArgs (
    val path: String,
    val action: InitialAction
) : IPrintable {
    
    companion object : IMarshaller<OpenSnapshotAiArgs> {
        override val _type: KClass<OpenSnapshotAiArgs> = OpenSnapshotAiArgs::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-4853544650457972122)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OpenSnapshotAiArgs  {
            val path = buffer.readString()
            // The action travels by position, so reordering or inserting InitialAction constants
            // changes which action a given ordinal maps to.
            val ordinal = buffer.readInt()
            val values = InitialAction.values()
            // An ordinal outside the enum fails with IllegalArgumentException before indexing;
            // with three constants, for example, lastIndex is 2, so an ordinal of 3 or -1 is
            // rejected with a message naming the range [0..2].
            require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${InitialAction::class.simpleName} values: [0..${values.lastIndex}]" }
            val action = values[ordinal]
            return OpenSnapshotAiArgs(path, action)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OpenSnapshotAiArgs)  {
            buffer.writeString(value.path)
            // Only the ordinal is written, so the reading side must use the same InitialAction
            // constant order.
            buffer.writeInt(value.action.ordinal)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("OpenSnapshotAiArgs (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("action = "); action.print(printer); println()
        }
        printer.print(")")
    }
}
