package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The margin on each side of a control.
 */
data class BeMargin(
    val left: BeMarginItem,
    val top: BeMarginItem,
    val right: BeMarginItem,
    val bottom: BeMarginItem
) : IPrintable {

    /**
     * Four items in fixed order: left, top, right, bottom. No id is written, so a margin is a
     * plain value.
     */
    companion object : IMarshaller<BeMargin> {
        override val _type: KClass<BeMargin> = BeMargin::class
        override val id: RdId get() = RdId(-5162754209642739775L)

        /**
         * Kotlin evaluates arguments left to right, so the four reads fill left, top, right,
         * bottom in the order write emits them.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMargin =
            BeMargin(BeMarginItem.read(ctx, buffer), BeMarginItem.read(ctx, buffer), BeMarginItem.read(ctx, buffer), BeMarginItem.read(ctx, buffer))

        /**
         * Changing this order breaks read unless the constructor arguments in read change with it.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMargin) {
            BeMarginItem.write(ctx, buffer, value.left)
            BeMarginItem.write(ctx, buffer, value.top)
            BeMarginItem.write(ctx, buffer, value.right)
            BeMarginItem.write(ctx, buffer, value.bottom)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeMargin (")
        printer.indent {
            print("left = "); left.print(printer); println()
            print("top = "); top.print(printer); println()
            print("right = "); right.print(printer); println()
            print("bottom = "); bottom.print(printer); println()
        }
        printer.print(")")
    }
}
