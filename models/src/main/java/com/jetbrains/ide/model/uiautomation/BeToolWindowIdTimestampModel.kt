/*
 * Carries a tool window id as an UpgradableActionTimestampModel. Its marshaller writes and reads
 * only that string, and equality, hashing and printing are based on it alone.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.UpgradableActionTimestampModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeToolWindowIdTimestampModel (
    val toolWindowId: String,
) : UpgradableActionTimestampModel() {

    companion object : IMarshaller<BeToolWindowIdTimestampModel> {
        override val id: RdId get() = RdId(-5305769261841574452)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolWindowIdTimestampModel  {
            val toolWindowId = buffer.readString()
            return BeToolWindowIdTimestampModel(toolWindowId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolWindowIdTimestampModel)  {
            buffer.writeString(value.toolWindowId)
        }


        override val _type: KClass<BeToolWindowIdTimestampModel> = BeToolWindowIdTimestampModel::class
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly, so an instance of a subclass never equals an instance of
        // this class, even with the same id.
        if (other == null || other::class != this::class) return false

        other as BeToolWindowIdTimestampModel

        if (toolWindowId != other.toolWindowId) return false
        
        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result equals toolWindowId.hashCode(): an id hashing to 5 gives
        // 0*31 + 5 = 5. This stays consistent with equals, which compares the same field.
        __r = __r*31 + toolWindowId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeToolWindowIdTimestampModel (")
        printer.indent {
            print("toolWindowId = "); toolWindowId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        // A single-line printer makes toString return the output of print without its line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
