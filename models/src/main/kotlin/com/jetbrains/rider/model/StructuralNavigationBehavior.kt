package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * When Tab keeps its ordinary meaning although structural navigation is on.
 */
data class StructuralNavigationBehavior(
    val forced: Boolean,
    val disabledAtLineEnd: Boolean,
    val disabledOnSelection: Boolean,
    val disabledOnIndenting: Boolean,
    val disabledInCommentsAndStringLiterals: Boolean,
    val backwardEnabledAtStrictLineEnd: Boolean
) : IPrintable {
    //companion

    companion object : IMarshaller<StructuralNavigationBehavior> {
        override val _type: KClass<StructuralNavigationBehavior> = StructuralNavigationBehavior::class
        override val id: RdId get() = RdId(-3911598045871524763L)

        /**
         * Reads the six flags in declaration order: forced, disabledAtLineEnd,
         * disabledOnSelection, disabledOnIndenting, disabledInCommentsAndStringLiterals,
         * backwardEnabledAtStrictLineEnd.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StructuralNavigationBehavior  {
            return StructuralNavigationBehavior(buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(),
                                                buffer.readBoolean(), buffer.readBoolean())
        }

        /**
         * Must write in exactly the order read consumes. The booleans carry no names, so swapping
         * two lines silently swaps their values on the other side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StructuralNavigationBehavior)  {
            buffer.writeBoolean(value.forced)
            buffer.writeBoolean(value.disabledAtLineEnd)
            buffer.writeBoolean(value.disabledOnSelection)
            buffer.writeBoolean(value.disabledOnIndenting)
            buffer.writeBoolean(value.disabledInCommentsAndStringLiterals)
            buffer.writeBoolean(value.backwardEnabledAtStrictLineEnd)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("StructuralNavigationBehavior (")
        // Each flag is printed on its own indented line between the opening and closing
        // parentheses.
        printer.indent {
            print("forced = "); forced.print(printer); println()
            print("disabledAtLineEnd = "); disabledAtLineEnd.print(printer); println()
            print("disabledOnSelection = "); disabledOnSelection.print(printer); println()
            print("disabledOnIndenting = "); disabledOnIndenting.print(printer); println()
            print("disabledInCommentsAndStringLiterals = "); disabledInCommentsAndStringLiterals.print(printer); println()
            print("backwardEnabledAtStrictLineEnd = "); backwardEnabledAtStrictLineEnd.print(printer); println()
        }
        printer.print(")")
    }
}
