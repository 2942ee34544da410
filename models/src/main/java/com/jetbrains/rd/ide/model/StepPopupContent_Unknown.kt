/*
 * Holds a StepPopupContent whose actual subtype was not known when it was read, together with that
 * subtype's id and the bytes of the fields this side cannot parse. Instances come from
 * StepPopupContent.readUnknownInstance and never from this companion's read, which throws. Its
 * write emits the known fields in the base order and then the saved bytes unchanged, so the object
 * can be sent back with the data it arrived with.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * unknownId is the subtype id found in the stream, and unknownBytes holds the trailing fields read
 * past the known ones; readUnknownInstance supplies both.
 */
class StepPopupContent_Unknown (
    title: kotlin.String,
    _items: RdList<BeTreeGridLine>,
    _visibleRowsCount: RdProperty<kotlin.Int>,
    _isMnemonicEnabled: RdProperty<kotlin.Boolean>,
    _isSearchEnabled: RdProperty<kotlin.Boolean>,
    _loaded: RdProperty<kotlin.Boolean>,
    _infiniteCycleScroll: RdProperty<kotlin.Boolean>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : StepPopupContent(
    title,
    _items,
    _visibleRowsCount,
    _isMnemonicEnabled,
    _isSearchEnabled,
    _loaded,
    _infiniteCycleScroll
), IUnknownInstance {
    
    companion object : IMarshaller<StepPopupContent_Unknown> {
        override val _type : KClass<StepPopupContent_Unknown> = StepPopupContent_Unknown::class
        /**
         * This marshaller has its own id, distinct from the one StepPopupContent declares.
         */
        override val id: RdId get() = RdId(-4135408109819221961)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StepPopupContent_Unknown  {
            // Reading goes through StepPopupContent.readUnknownInstance, which is given the
            // object's size; this path has no size, so it cannot tell where the unknown bytes end.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * Follows the base write order field for field before appending the raw bytes, so the
         * output has the same layout that was read; exactly unknownBytes.size bytes are written,
         * with no length prefix.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StepPopupContent_Unknown)  {
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdList.write(ctx, buffer, value._items)
            RdProperty.write(ctx, buffer, value._visibleRowsCount)
            RdProperty.write(ctx, buffer, value._isMnemonicEnabled)
            RdProperty.write(ctx, buffer, value._isSearchEnabled)
            RdProperty.write(ctx, buffer, value._loaded)
            RdProperty.write(ctx, buffer, value._infiniteCycleScroll)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    
    /**
     * Builds an instance with the same default children as the base title-only constructor: an
     * empty list, -1 rows and all flags false.
     */
    constructor(
        title: kotlin.String,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        title,
        RdList<BeTreeGridLine>(AbstractPolymorphic(BeTreeGridLine)),
        RdProperty<kotlin.Int>(-1, FrameworkMarshallers.Int),
        RdProperty<kotlin.Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<kotlin.Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<kotlin.Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<kotlin.Boolean>(false, FrameworkMarshallers.Bool),
        unknownId,
        unknownBytes
    )
    
    /**
     * Prints only the known fields; unknownId and unknownBytes are left out of the output.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("StepPopupContent_Unknown (")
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
     * The children are deep cloned, while unknownId and the same unknownBytes array are passed
     * through, so the clone shares that array with this instance.
     */
    override fun deepClone(): StepPopupContent_Unknown   {
        return StepPopupContent_Unknown(
            title,
            _items.deepClonePolymorphic(),
            _visibleRowsCount.deepClonePolymorphic(),
            _isMnemonicEnabled.deepClonePolymorphic(),
            _isSearchEnabled.deepClonePolymorphic(),
            _loaded.deepClonePolymorphic(),
            _infiniteCycleScroll.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
