/*
 * Describes an icon built from a row of child icons, each of which is itself any IconModel, and
 * carries it over the rd protocol. The marshaller writes the list through writeList and serializes
 * each child polymorphically, so the type of every child survives the round trip. Equality and
 * hashing compare the whole list in order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RowIconModel (
    val subNodes: List<IconModel>
) : IconModel() {
    
    companion object : IMarshaller<RowIconModel> {
        override val _type: KClass<RowIconModel> = RowIconModel::class
        override val id: RdId get() = RdId(-1303465934798758615)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RowIconModel  {
            // The lambda runs once per element. Each child is decoded by its own type id, so
            // children may be any IconModel subclass, including another RowIconModel.
            val subNodes = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            return RowIconModel(subNodes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RowIconModel)  = with(value) {
            // This mirrors read: the same list helper is used and each element is written
            // polymorphically, in list order.
            buffer.writeList(subNodes) { it: IconModel -> ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
        private fun printFields(_model: RowIconModel, _printer: PrettyPrinter, _valuePP: PrettyPrinter) {
            _valuePP.print("subNodes = "); _model.subNodes.print(_printer); _valuePP.println()
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RowIconModel
        
        // List equality compares the children pairwise and in order, so the same icons in a
        // different order are not equal.
        if (subNodes != other.subNodes) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // An empty subNodes list hashes to 1 under the List contract, so the result is then 1.
        __r = __r*31 + subNodes.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RowIconModel (")
        printer.indent {
            RowIconModel.printFields(this@RowIconModel, printer, this)
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
