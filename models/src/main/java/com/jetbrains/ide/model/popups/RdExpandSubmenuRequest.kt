/*
 * Models a request to expand a submenu: expandedItem identifies the item, and the submenu property
 * can later receive the polymorphic RdPopupMenuModelBase to show. Callers create it through the
 * public one-argument constructor, which starts with an empty optional property, while read and
 * deepClone use the private constructor to pass in a property that already exists. The property is
 * registered as a bindable child of this object, and the marshaller writes the RdId, then
 * expandedItem, then the property, which read consumes in the same order.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdExpandSubmenuRequest private constructor(
        val expandedItem: Int,
        private val _submenu: RdOptionalProperty<RdPopupMenuModelBase>
) : RdBindableBase()
{
    //companion
    
    companion object : IMarshaller<RdExpandSubmenuRequest> {
        override val _type: KClass<RdExpandSubmenuRequest> = RdExpandSubmenuRequest::class
        override val id: RdId get() = RdId(2675140715814693999)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExpandSubmenuRequest {
            val _id = RdId.read(buffer)
            val expandedItem = buffer.readInt()
            // AbstractPolymorphic lets the property carry any RdPopupMenuModelBase subtype, and
            // the secondary constructor builds the property with the same polymorphic serializer.
            val submenu = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(RdPopupMenuModelBase))
            return RdExpandSubmenuRequest(expandedItem, submenu).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExpandSubmenuRequest)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.expandedItem)
            RdOptionalProperty.write(ctx, buffer, value._submenu)
        }
        
        
    }
    //fields
    val submenu : IOptProperty<RdPopupMenuModelBase> get() = _submenu
    //initializer
    init {
        // Registering the property under the name submenu ties its binding to this request's
        // binding.
        bindableChildren.add("submenu" to _submenu)
    }
    //secondary constructor
    constructor(
        expandedItem: Int
    ) : this(
        expandedItem,
        RdOptionalProperty<RdPopupMenuModelBase>(AbstractPolymorphic(RdPopupMenuModelBase))
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdExpandSubmenuRequest (")
        printer.indent {
            print("expandedItem = "); expandedItem.print(printer); println()
            print("submenu = "); _submenu.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdExpandSubmenuRequest   {
        // The property is cloned through deepClonePolymorphic rather than shared, while
        // expandedItem is copied as a plain Int.
        return RdExpandSubmenuRequest(
            expandedItem,
            _submenu.deepClonePolymorphic()
        )
    }
}
