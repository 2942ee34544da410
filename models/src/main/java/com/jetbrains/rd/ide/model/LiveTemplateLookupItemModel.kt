/*
 * Carries one entry of a live-template lookup, a display name plus an optional icon, across an rd
 * protocol connection. The companion marshaller writes the name and then the nullable icon, and
 * read consumes them in that same order, so read and write must always change together. print
 * renders the same two fields for debugging output.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LiveTemplateLookupItemModel (
    val displayName: String,
    val icon: IconModel?
) : IPrintable {
    
    companion object : IMarshaller<LiveTemplateLookupItemModel> {
        override val _type: KClass<LiveTemplateLookupItemModel> = LiveTemplateLookupItemModel::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateLookupItemModel  {
            val displayName = buffer.readString()
            // The icon is read polymorphically, so the concrete IconModel subtype that the other
            // side wrote is rebuilt. When the writer sent no icon, readNullable returns null.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            return LiveTemplateLookupItemModel(displayName, icon)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateLookupItemModel)  {
            buffer.writeString(value.displayName)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
        /**
         * This is the fixed type identifier for the marshaller, and both protocol ends must agree
         * on it.
         */
        override val id: RdId get() = RdId(-4750080997057069821)
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("LiveTemplateLookupItemModel (")
        printer.indent { 
            print("displayName = "); displayName.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
}
