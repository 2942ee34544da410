/*
 * Describes a popup step that adds a `place` string to the list, row count and flag state it
 * inherits from StepPopupContent, and moves it over the rd protocol. The companion reads and
 * writes the entity id first, then the inherited fields, and `place` last. The reader must consume
 * fields in exactly the order the writer emits them. The public constructor starts with an empty
 * item list and default properties: -1 visible rows and every flag false. The private one adopts
 * reactive members that `read` or `deepClone` have already built.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes ready-made list and property instances, so deserialized or cloned members are wrapped as
 * they are rather than recreated with defaults.
 */
class ActionStepPopupContent private constructor(
    val place: String,
    title: String,
    _items: RdList<BeTreeGridLine>,
    _visibleRowsCount: RdProperty<Int>,
    _isMnemonicEnabled: RdProperty<Boolean>,
    _isSearchEnabled: RdProperty<Boolean>,
    _loaded: RdProperty<Boolean>,
    _infiniteCycleScroll: RdProperty<Boolean>
) : StepPopupContent(
    title,_items, _visibleRowsCount, _isMnemonicEnabled, _isSearchEnabled, _loaded, _infiniteCycleScroll
) {
    //constructor
    constructor(
        place: String, title: String
    ) : this(
        place, title, RdList<BeTreeGridLine>(AbstractPolymorphic(BeTreeGridLine)),
        RdProperty<Int>(-1, FrameworkMarshallers.Int), RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool)
    )
    //companion
    
    companion object :IMarshaller<ActionStepPopupContent> {
        override val _type: KClass<ActionStepPopupContent> = ActionStepPopupContent::class
        // Fixed type id that tags this class in polymorphic serialization, so both peers must use
        // the same value.
        override val id: RdId get() = RdId(-3483021128856588958)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionStepPopupContent  {
            // The entity's own RdId precedes the payload; it is reattached with `withId` below so
            // the rebuilt object keeps the identity the sender gave it.
            val _id = RdId.read(buffer)
            val title = buffer.readString()
            // Items are read polymorphically through BeTreeGridLine, so each line may be any
            // subtype that marshaller knows.
            val items = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val visibleRowsCount = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val isMnemonicEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isSearchEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val loaded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val infiniteCycleScroll = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // `place` comes after all inherited fields, mirroring `write`; moving it on only one
            // side would shift every later read by one string.
            val place = buffer.readString()
            
            return ActionStepPopupContent(place, title,items,visibleRowsCount,isMnemonicEnabled,isSearchEnabled,loaded,infiniteCycleScroll).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionStepPopupContent)  {
            // The id goes first because `read` expects it before any field.
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdList.write(ctx, buffer, value._items)
            RdProperty.write(ctx, buffer, value._visibleRowsCount)
            RdProperty.write(ctx, buffer, value._isMnemonicEnabled)
            RdProperty.write(ctx, buffer, value._isSearchEnabled)
            RdProperty.write(ctx, buffer, value._loaded)
            RdProperty.write(ctx, buffer, value._infiniteCycleScroll)
            buffer.writeString(value.place)
            
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionStepPopupContent (")
        printer.indent {
            // Field names and values are printed in a fixed order that starts with `place`,
            // although `place` is last on the wire.
            printFields(this@ActionStepPopupContent, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ActionStepPopupContent   {
        // Builds new list and property instances through `deepClonePolymorphic` rather than
        // sharing this object's reactive members, so the clone is a separate entity; the two
        // strings are reused as they are.
        return ActionStepPopupContent(
            place,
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
/**
 * `__indent` is the printer given to the indent block and is used for labels and line breaks,
 * while each value prints itself through `printer`.
 */
private fun printFields(__content: ActionStepPopupContent, printer: PrettyPrinter, __indent: PrettyPrinter) {
    with (__content) {
        __indent.print("place = ")
        place.print(printer)
        __indent.println()
        __indent.print("title = ")
        title.print(printer)
        __indent.println()
        __indent.print("items = ")
        _items.print(printer)
        __indent.println()
        __indent.print("visibleRowsCount = ")
        _visibleRowsCount.print(printer)
        __indent.println()
        __indent.print("isMnemonicEnabled = ")
        _isMnemonicEnabled.print(printer)
        __indent.println()
        __indent.print("isSearchEnabled = ")
        _isSearchEnabled.print(printer)
        __indent.println()
        __indent.print("loaded = ")
        _loaded.print(printer)
        __indent.println()
        __indent.print("infiniteCycleScroll = ")
        _infiniteCycleScroll.print(printer)
        __indent.println()
    }
}
