/*
 * Models the content of a step popup that is kept in sync with another process: a fixed title plus
 * a reactive list of tree grid lines and five reactive settings. The companion serializes the
 * object id, the title, the list and the five properties in one fixed order, and read, write and
 * readUnknownInstance must all follow that order. When the incoming type id belongs to a subtype
 * this side lacks, readUnknownInstance reads the known fields and keeps the rest as raw bytes in a
 * StepPopupContent_Unknown. The init blocks register the list and the properties as bindable
 * children, while title is a plain string that is only serialized, printed and copied.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Protected so that outside code uses the title-only constructor, while the marshaller and
 * StepPopupContent_Unknown can pass in children that were already deserialized.
 */
open class StepPopupContent protected constructor(
    val title: kotlin.String,
    internal val _items: RdList<BeTreeGridLine>,
    internal val _visibleRowsCount: RdProperty<kotlin.Int>,
    internal val _isMnemonicEnabled: RdProperty<kotlin.Boolean>,
    internal val _isSearchEnabled: RdProperty<kotlin.Boolean>,
    internal val _loaded: RdProperty<kotlin.Boolean>,
    internal val _infiniteCycleScroll: RdProperty<kotlin.Boolean>
) : BePopupContent() {
    
    /**
     * Creates fresh children with defaults: the list starts empty, visibleRowsCount starts at -1
     * and the four flags start at false.
     */
    constructor(title: kotlin.String) : this(
        title,
        RdList<BeTreeGridLine>(AbstractPolymorphic(BeTreeGridLine)),
        RdProperty<kotlin.Int>(-1, FrameworkMarshallers.Int),
        RdProperty<kotlin.Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<kotlin.Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<kotlin.Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<kotlin.Boolean>(false, FrameworkMarshallers.Bool)
    )
    
    companion object : IMarshaller<StepPopupContent>, IAbstractDeclaration<StepPopupContent> {
        override val _type: KClass<StepPopupContent> = StepPopupContent::class
        // Identifies this type to the framework's polymorphic serialization, so it must match the
        // id the other side uses for the same type.
        override val id: RdId get() = RdId(1703828627238340940)
        
        // Reads fields in exactly the order write emits them: object id, title, list, then
        // visibleRowsCount, isMnemonicEnabled, isSearchEnabled, loaded and infiniteCycleScroll;
        // swapping any two would misread the stream. The stored id is restored with withId.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StepPopupContent  {
            val _id = RdId.read(buffer)
            val title = buffer.readString()
            val _items = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _visibleRowsCount = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _isMnemonicEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isSearchEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _loaded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _infiniteCycleScroll = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return StepPopupContent(title, _items, _visibleRowsCount, _isMnemonicEnabled, _isSearchEnabled, _loaded, _infiniteCycleScroll).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StepPopupContent)  {
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdList.write(ctx, buffer, value._items)
            RdProperty.write(ctx, buffer, value._visibleRowsCount)
            RdProperty.write(ctx, buffer, value._isMnemonicEnabled)
            RdProperty.write(ctx, buffer, value._isSearchEnabled)
            RdProperty.write(ctx, buffer, value._loaded)
            RdProperty.write(ctx, buffer, value._infiniteCycleScroll)
        }
        
        
        // Used when the stream names a subtype id this side does not know. size covers the whole
        // object from objectStartPosition, so whatever remains after the known fields is copied
        // out: an object starting at 100 with size 60 whose known fields end at 140 leaves 20
        // bytes.
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): StepPopupContent  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val title = buffer.readString()
            val _items = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _visibleRowsCount = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _isMnemonicEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isSearchEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _loaded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _infiniteCycleScroll = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Keep the bytes of fields this side does not know about
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The unknownId and the leftover bytes travel with the object so
            // StepPopupContent_Unknown can write it back unchanged.
            return StepPopupContent_Unknown(title, _items, _visibleRowsCount, _isMnemonicEnabled, _isSearchEnabled, _loaded, _infiniteCycleScroll, unknownId, unknownBytes).withId(_id)
        }
        
    }
    
    /**
     * Public views of the internal children that hand out the same instances, so changes made
     * through them are the ones that get bound and serialized.
     */
    val items: IMutableViewableList<BeTreeGridLine> get() = _items
    val visibleRowsCount: IProperty<kotlin.Int> get() = _visibleRowsCount
    val isMnemonicEnabled: IProperty<kotlin.Boolean> get() = _isMnemonicEnabled
    val isSearchEnabled: IProperty<kotlin.Boolean> get() = _isSearchEnabled
    val loaded: IProperty<kotlin.Boolean> get() = _loaded
    val infiniteCycleScroll: IProperty<kotlin.Boolean> get() = _infiniteCycleScroll
    
    init {
        _visibleRowsCount.optimizeNested = true
        _isMnemonicEnabled.optimizeNested = true
        _isSearchEnabled.optimizeNested = true
        _loaded.optimizeNested = true
        _infiniteCycleScroll.optimizeNested = true
    }
    
    init {
        // Registers each reactive child under a name so that it binds when this object is bound; a
        // child added to the constructor also needs an entry here and a matching step in read and
        // write.
        bindableChildren.add("items" to _items)
        bindableChildren.add("visibleRowsCount" to _visibleRowsCount)
        bindableChildren.add("isMnemonicEnabled" to _isMnemonicEnabled)
        bindableChildren.add("isSearchEnabled" to _isSearchEnabled)
        bindableChildren.add("loaded" to _loaded)
        bindableChildren.add("infiniteCycleScroll" to _infiniteCycleScroll)
    }
    
    /**
     * Prints the title and the current value of every child, nested one indent level inside the
     * parentheses.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("StepPopupContent (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("visibleRowsCount = "); _visibleRowsCount.print(printer); println()
            print("isMnemonicEnabled = "); _isMnemonicEnabled.print(printer); println()
            print("isSearchEnabled = "); _isSearchEnabled.print(printer); println()
            print("loaded = "); _loaded.print(printer); println()
            print("infiniteCycleScroll = "); _infiniteCycleScroll.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Builds a new instance from deep clones of each child; the title string is reused as it is,
     * and the object id is not copied because the constructor does not take one.
     */
    override fun deepClone(): StepPopupContent   {
        return StepPopupContent(
            title,
            _items.deepClonePolymorphic(),
            _visibleRowsCount.deepClonePolymorphic(),
            _isMnemonicEnabled.deepClonePolymorphic(),
            _isSearchEnabled.deepClonePolymorphic(),
            _loaded.deepClonePolymorphic(),
            _infiniteCycleScroll.deepClonePolymorphic()
        )
    }
}
