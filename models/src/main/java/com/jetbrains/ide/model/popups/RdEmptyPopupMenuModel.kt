/*
 * Describes a popup menu with no items that keeps only a list of ContextPair values named
 * timestamps. On the wire it writes its RdId followed by the list, and read restores that id
 * through withId so the object keeps the identity it had when written. Pretty printing and
 * deepClone deal with the same single field.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEmptyPopupMenuModel (
        val timestamps: List<com.jetbrains.ide.model.uicontext.ContextPair>
) : IRdPopupMenuModel()
{
    //companion
    
    companion object : IMarshaller<RdEmptyPopupMenuModel> {
        override val _type: KClass<RdEmptyPopupMenuModel> = RdEmptyPopupMenuModel::class
        override val id: RdId get() = RdId(-7400330209800768890)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEmptyPopupMenuModel {
            val _id = RdId.read(buffer)
            // Each element is read with the ContextPair marshaller, in the order write emitted
            // them, after the id has been consumed.
            val timestamps = buffer.readList { com.jetbrains.ide.model.uicontext.ContextPair.read(ctx, buffer) }
            return RdEmptyPopupMenuModel(timestamps).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEmptyPopupMenuModel)  {
            value.rdid.write(buffer)
            buffer.writeList(value.timestamps) { v -> com.jetbrains.ide.model.uicontext.ContextPair.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEmptyPopupMenuModel (")
        printer.indent {
            print("timestamps = "); timestamps.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEmptyPopupMenuModel   {
        // The clone is built from the same timestamps list instance, so its elements are shared
        // with the original rather than copied.
        return RdEmptyPopupMenuModel(
            timestamps
        )
    }
}
