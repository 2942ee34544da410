/*
 * Describes a border with a title, an indent and margin insets as an immutable value object.
 * Equality and hashing cover all three fields. The marshaller writes the fields in the order
 * title, indent, insets without any rdid, so a border is treated as a plain value rather than a
 * bound entity.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeTitledBorder (
    val title: String,
    val indent: Int,
    val insets: BeMargin
) : BeAbstractBorder() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives null, which differs from javaClass, so the method returns false. The
        // exact class comparison also makes a subclass instance unequal to this one.
        if (other?.javaClass != javaClass) return false

        other as BeTitledBorder

        if (title != other.title) return false
        if (indent != other.indent) return false
        if (insets != other.insets) return false

        return true
    }

    /**
     * For a title hash h, an indent of 2 and an insets hash m, the result is (h*31+2)*31+m, which
     * equals 961h+62+m.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + title.hashCode()
        __r = __r * 31 + indent.hashCode()
        __r = __r * 31 + insets.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeTitledBorder (")
        printer.indent {
            print("title = "); title.print(printer); println()
            // qualified, since the printer's own indent would shadow the border's
            print("indent = "); this@BeTitledBorder.indent.print(printer); println()
            print("insets = "); insets.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Reuses print with a single-line printer, so toString always shows the same fields as print.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()

    companion object : IMarshaller<BeTitledBorder> {
        override val _type: KClass<BeTitledBorder> = BeTitledBorder::class
        override val id: RdId get() = RdId(8156212795480560430L)

        // No rdid is read, unlike the bindable models. The three reads must stay in the order that
        // write uses.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTitledBorder {
            val title = buffer.readString()
            val indent = buffer.readInt()
            val insets = BeMargin.read(ctx, buffer)
            return BeTitledBorder(
                title,
                indent,
                insets,
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTitledBorder) {
            buffer.writeString(value.title)
            buffer.writeInt(value.indent)
            BeMargin.write(ctx, buffer, value.insets)
        }
    }
}
