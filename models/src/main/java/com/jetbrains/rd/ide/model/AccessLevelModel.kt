/*
 * Carries a named integer access level across the protocol, with a companion marshaller that
 * writes and reads it field by field. The name goes through the context's interning under the
 * "Protocol" key, and reading must use the same key to resolve it; the int follows. Equality and
 * hashing cover both fields, and printing lists them one per line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

data class AccessLevelModel (
    val name: String,
    val value: Int
) : IPrintable {
    companion object : IMarshaller<AccessLevelModel> {
        override val _type: KClass<AccessLevelModel> = AccessLevelModel::class

        override val id: RdId get() = RdId(8599954777791063228)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : AccessLevelModel {
            // Arguments are evaluated in order, so the interned name is read before the int,
            // mirroring write below.
            return AccessLevelModel(
                ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() },
                buffer.readInt()
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AccessLevelModel)  {
            ctx.writeInterned(buffer, value.name, "Protocol") { _, _, v -> buffer.writeString(v) }
            buffer.writeInt(value.value)
        }


        /**
         * This is kept private to the companion, so only print below emits the fields, inside its
         * indented block.
         */
        private fun PrettyPrinter.printFields(_model: AccessLevelModel, printer: PrettyPrinter) {
            print("name = "); _model.name.print(printer); println()
            print("value = "); _model.value.print(printer); println()
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false

        other as AccessLevelModel

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + name.hashCode()
        // Example: a name hashing to h with value 5 gives 31 * h + 5.
        __r = __r * 31 + value.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AccessLevelModel (")
        printer.indent {
            printFields(this@AccessLevelModel, printer)
        }
        printer.print(")")
    }
}
