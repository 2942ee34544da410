/*
 * Describes an action timestamp made of an integer context id and an optional BePoint, built on
 * UpgradableActionTimestampModel. The companion marshaller writes the id and then the point behind
 * a null marker, and read must take them in that same order. Equality and hashing use both fields.
 * toString produces the same pretty-printed form as print, kept on one line.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.UpgradableActionTimestampModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeContextIdTimestampModel (
    val contextId: Int,
    val point: BePoint?
) : UpgradableActionTimestampModel() {
    //companion
    
    companion object : IMarshaller<BeContextIdTimestampModel> {
        override val _type: KClass<BeContextIdTimestampModel> = BeContextIdTimestampModel::class
        /**
         * Fixed type id for this model; both peers must agree on it.
         */
        override val id: RdId get() = RdId(8520586514779071719)
        
        /**
         * The int is read before the nullable point because write sends them in that order, and
         * BePoint's own reader runs only when a point is present.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeContextIdTimestampModel = BeContextIdTimestampModel(
            buffer.readInt(),
            buffer.readNullable { BePoint.read(ctx, buffer) }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeContextIdTimestampModel)  {
            buffer.writeInt(value.contextId)
            buffer.writeNullable(value.point) { BePoint.write(ctx, buffer, it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because of the exact-class check, only another BeContextIdTimestampModel can be equal,
        // whatever the base class holds.
        if (other?.javaClass != javaClass) return false
        
        other as BeContextIdTimestampModel
        
        if (contextId != other.contextId) return false
        if (point != other.point) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Int.hashCode is the value itself, so contextId 5 with no point gives (0*31+5)*31+0 =
        // 155.
        __r = __r*31 + contextId.hashCode()
        __r = __r*31 + (point?.hashCode() ?: 0)
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeContextIdTimestampModel (")
        printer.indent {
            print("contextId = "); contextId.print(printer); println()
            print("point = "); point.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // singleLine folds the println calls made by print into one line, so toString and print
        // share one format.
        val printer = PrettyPrinter().singleLine()
        this@BeContextIdTimestampModel.print(printer)
        return printer.toString()
    }
    
}
