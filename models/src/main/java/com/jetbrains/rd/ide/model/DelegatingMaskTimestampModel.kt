/*
 * A FragileTimestampModel variant whose only state is a list of booleans, sent through its
 * companion marshaller. write sends the list with writeList, each element as a bool, and read
 * rebuilds it with readList. This keeps both the length and the order of the elements, and an
 * empty list comes back empty. Equality and hashing depend only on the list's contents, and
 * toString reuses print on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DelegatingMaskTimestampModel (
    val areDelegating: List<Boolean>
) : FragileTimestampModel()  {
    companion object : IMarshaller<DelegatingMaskTimestampModel> {
        override val _type: KClass<DelegatingMaskTimestampModel> = DelegatingMaskTimestampModel::class

        /**
         * Fixed type identifier that both protocol ends must share.
         */
        override val id: RdId get() = RdId(-3785278714090464236)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DelegatingMaskTimestampModel  {
            // Element order matches what write sent, and equality depends on that order.
            val areDelegating = buffer.readList { buffer.readBool() }
            return DelegatingMaskTimestampModel(areDelegating)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DelegatingMaskTimestampModel)  {
            buffer.writeList(value.areDelegating) { v -> buffer.writeBool(v) }
        }

    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as DelegatingMaskTimestampModel

        // List equality compares elements in order, so [true, false] does not equal [false, true].
        if (areDelegating != other.areDelegating) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // List hashing depends on content, so [true] gives 0*31 + (31*1 + 1231) = 1262.
        __r = __r*31 + areDelegating.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DelegatingMaskTimestampModel (")
        printer.indent {
            print("areDelegating = "); areDelegating.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
