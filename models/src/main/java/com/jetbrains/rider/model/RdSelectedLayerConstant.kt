/*
 * Wraps a LayerId as an RdDataConstant, so the selected layer can be marshalled and compared by
 * value. The companion hands serialization entirely to LayerId's own read and write and adds no
 * bytes of its own. equals and hashCode depend only on layerId. toString reuses print on a
 * single-line PrettyPrinter, so both renderings show the same content.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdDataConstant
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdSelectedLayerConstant (
    val layerId: LayerId
) : RdDataConstant()
{
    companion object : IMarshaller<RdSelectedLayerConstant> {
        override val _type: KClass<RdSelectedLayerConstant> = RdSelectedLayerConstant::class

        override val id: RdId get() = RdId(-3887597931777313643)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSelectedLayerConstant {
            val layerId = LayerId.read(ctx, buffer)
            return RdSelectedLayerConstant(layerId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSelectedLayerConstant) {
            LayerId.write(ctx, buffer, value.layerId)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass, rather than using an is check, rejects both null and subclasses,
        // which keeps equals symmetric.
        if (other?.javaClass != javaClass) return false

        other as RdSelectedLayerConstant

        if (layerId != other.layerId) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Because __r starts at 0, the result equals layerId.hashCode(), which stays consistent
        // with equals comparing only layerId.
        __r = __r*31 + layerId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSelectedLayerConstant (")
        printer.indent {
            print("layerId = "); layerId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
