/*
 * Defines a bindable list of usage groups that can be sent over an rd connection. The companion
 * marshaller writes and reads the id, listId, a void marker and four reactive children in one
 * fixed order. After either direction, it attaches an intern-root serialization context scoped to
 * this instance. Every constructor path runs the init blocks, which tune the children and register
 * them so they bind with this list.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readVoid
import com.jetbrains.rd.framework.withInternRootsHere
import com.jetbrains.rd.framework.writeVoid
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdUsageList private constructor(
    val listId: String,
    val generatorPlease: Unit,
    private val _items: RdList<List<RdUsageBase>>,
    private val _navigateTo: RdCall<RdUsageNavigationData, Unit>,
    private val _navigateToGroup: RdSignal<RdUsageGroupNavigationData>,
    private val _updateItem: RdCall<Int, RdUsageUpdateInfo>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdUsageList> {
        override val _type: KClass<RdUsageList> = RdUsageList::class
        override val id: RdId = RdId(552690291601293754L)
        
        /**
         * Each list element is itself a list whose entries are written polymorphically, so
         * RdUsageBase subclasses keep their concrete type when read back.
         */
        private val usageBaseListSerializer: ISerializer<List<RdUsageBase>> = AbstractPolymorphic(RdUsageBase).list()
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageList  {
            // Fields are read in exactly the order write emits them: id, listId, void marker,
            // items, navigateTo, navigateToGroup, updateItem; changing the order on one side only
            // would misparse the stream.
            val _id = RdId.read(buffer)
            val listId = buffer.readString()
            val generatorPlease = buffer.readVoid()
            val _items = RdList.read(ctx, buffer, usageBaseListSerializer)
            val _navigateTo = RdCall.read(ctx, buffer, RdUsageNavigationData, FrameworkMarshallers.Void)
            val _navigateToGroup = RdSignal.read(ctx, buffer, RdUsageGroupNavigationData)
            val _updateItem = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, RdUsageUpdateInfo)
            return RdUsageList(listId, generatorPlease, _items, _navigateTo, _navigateToGroup, _updateItem).withId(_id).apply {
                // The intern context can only be set after construction, because it uses this
                // instance as the intern root; until then serializationContext throws.
                mySerializationContext = ctx.withInternRootsHere(this, "UsagesInternScope")
            }
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageList)  {
            value.rdid.write(buffer)
            buffer.writeString(value.listId)
            buffer.writeVoid(value.generatorPlease)
            RdList.write(ctx, buffer, value._items)
            RdCall.write(ctx, buffer, value._navigateTo)
            RdSignal.write(ctx, buffer, value._navigateToGroup)
            RdCall.write(ctx, buffer, value._updateItem)
            // The writing side records its own intern context as well, so an instance that was
            // only written, never read, still has a usable serializationContext.
            value.mySerializationContext = ctx.withInternRootsHere(value, "UsagesInternScope")
        }
        
        
    }
    //fields
    val items: IMutableViewableList<List<RdUsageBase>> get() = _items
    val navigateTo: RdCall<RdUsageNavigationData, Unit> get() = _navigateTo
    /**
     * navigateToGroup is exposed only as ISignal, while items and both calls keep their fuller
     * types.
     */
    val navigateToGroup: ISignal<RdUsageGroupNavigationData> get() = _navigateToGroup
    val updateItem: RdCall<Int, RdUsageUpdateInfo> get() = _updateItem
    //initializer
    init {
        // These flags sit in the private constructor, so instances made by read, deepClone or the
        // public constructor all receive them.
        _items.optimizeNested = true
        _updateItem.async = true
    }
    
    init {
        // Registering the four children under these names makes them bind together with this list;
        // a child left out here would not be bound.
        bindableChildren.add("items" to _items)
        bindableChildren.add("navigateTo" to _navigateTo)
        bindableChildren.add("navigateToGroup" to _navigateToGroup)
        bindableChildren.add("updateItem" to _updateItem)
    }
    //secondary constructor
    constructor(
        listId: String,
        generatorPlease: Unit
    ) : this(
        listId,
        generatorPlease,
        RdList<List<RdUsageBase>>(usageBaseListSerializer),
        RdCall<RdUsageNavigationData, Unit>(RdUsageNavigationData, FrameworkMarshallers.Void),
        RdSignal<RdUsageGroupNavigationData>(RdUsageGroupNavigationData),
        RdCall<Int, RdUsageUpdateInfo>(FrameworkMarshallers.Int, RdUsageUpdateInfo)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUsageList (")
        printer.indent {
            print("listId = "); listId.print(printer); println()
            print("generatorPlease = "); generatorPlease.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("navigateTo = "); _navigateTo.print(printer); println()
            print("navigateToGroup = "); _navigateToGroup.print(printer); println()
            print("updateItem = "); _updateItem.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUsageList   {
        // The clone copies listId and generatorPlease and gets deep copies of the reactive
        // children. mySerializationContext is not copied, so the clone has none until it is read
        // or written.
        return RdUsageList(
            listId,
            generatorPlease,
            _items.deepClonePolymorphic(),
            _navigateTo.deepClonePolymorphic(),
            _navigateToGroup.deepClonePolymorphic(),
            _updateItem.deepClonePolymorphic()
        )
    }
    
    private var mySerializationContext : SerializationCtx? = null
    /**
     * This fails with the instance location when neither read nor write has set the context yet.
     */
    override val serializationContext : SerializationCtx get() { return mySerializationContext ?: throw IllegalStateException("Attempting to get serialization context too soon for $location") }
}
