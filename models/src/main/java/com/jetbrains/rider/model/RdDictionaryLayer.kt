/*
 * Pairs one settings layer with two remote calls, each taking a word as a String and returning
 * Unit. The companion marshaller writes the node's RdId, then the layer, then addWord and
 * removeWord, and read consumes them in exactly that order to rebuild the node. Only the two calls
 * are registered as bindable children, so binding this node binds them while the layer travels as
 * a plain value.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.Unit
import kotlin.reflect.KClass

class RdDictionaryLayer private constructor(
    val layer: SettingsLayer,
    private val _addWord: RdCall<String, Unit>,
    private val _removeWord: RdCall<String, Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdDictionaryLayer> {
        override val _type: KClass<RdDictionaryLayer> = RdDictionaryLayer::class
        override val id: RdId get() = RdId(-4867746216741525002)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDictionaryLayer  {
            val _id = RdId.read(buffer)
            // The layer is decoded by its own marshaller, between the id and the calls; swapping
            // these reads would misalign every later field.
            val layer = SettingsLayer.read(ctx, buffer)
            // FrameworkMarshallers.Void pairs with the Unit result type declared for both calls.
            val _addWord = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Void)
            val _removeWord = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Void)
            return RdDictionaryLayer(layer, _addWord, _removeWord).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDictionaryLayer)  {
            value.rdid.write(buffer)
            SettingsLayer.write(ctx, buffer, value.layer)
            RdCall.write(ctx, buffer, value._addWord)
            RdCall.write(ctx, buffer, value._removeWord)
        }
        
        
    }
    //fields
    val addWord: RdCall<String, Unit> get() = _addWord
    val removeWord: RdCall<String, Unit> get() = _removeWord
    //initializer
    init {
        // The string names are the keys the calls are registered under; layer is not added, so it
        // is never bound through this node.
        bindableChildren.add("addWord" to _addWord)
        bindableChildren.add("removeWord" to _removeWord)
    }
    
    //secondary constructor
    constructor(layer: SettingsLayer) : this(
        layer,
        RdCall<String, Unit>(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall<String, Unit>(FrameworkMarshallers.String, FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDictionaryLayer (")
        printer.indent {
            print("layer = "); layer.print(printer); println()
            print("addWord = "); _addWord.print(printer); println()
            print("removeWord = "); _removeWord.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDictionaryLayer   {
        // The layer reference is shared with the source rather than cloned, while both calls are
        // cloned; the identifier is not copied.
        return RdDictionaryLayer(
            layer,
            _addWord.deepClonePolymorphic(),
            _removeWord.deepClonePolymorphic()
        )
    }
}
