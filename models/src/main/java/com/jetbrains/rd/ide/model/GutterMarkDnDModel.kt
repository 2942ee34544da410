/*
 * Describes a string-keyed markup extension for drag and drop that exposes two signals: copy,
 * carrying DndCopyArgs, and remove, carrying Long values. As in GutterMarkActionModel, the private
 * constructor receives ready-made signals, so the key-only constructor, read and deepClone all go
 * through one path, and init registers both signals as bindable children. The wire layout is RdId,
 * key, copy signal, remove signal. Read must consume the fields in exactly the order write emits
 * them, so reordering either side alone would misread every later field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Model for DnD.
 */
class GutterMarkDnDModel private constructor(
    private val _copy: RdSignal<DndCopyArgs>,
    private val _remove: RdSignal<Long>,
    key: String
) : MarkupModelExtension(key)
{
    init {
        // The child names copy and remove match the public property names.
        bindableChildren.add("copy" to _copy)
        bindableChildren.add("remove" to _remove)
    }
    
    //companion
    
    companion object : IMarshaller<GutterMarkDnDModel> {
        override val _type: KClass<GutterMarkDnDModel> = GutterMarkDnDModel::class
        
        override val id: RdId get() = RdId(-1485699194886241686)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GutterMarkDnDModel  {
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            val copy = RdSignal.read(ctx, buffer, DndCopyArgs)
            // remove uses the framework's built-in Long marshaller rather than a model type, the
            // same choice the secondary constructor makes.
            val remove = RdSignal.read(ctx, buffer, FrameworkMarshallers.Long)
            // The id read first is applied only after construction, through withId.
            return GutterMarkDnDModel(copy, remove, key).withId(_id) as GutterMarkDnDModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterMarkDnDModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._copy)
            RdSignal.write(ctx, buffer, value._remove)
        }
        
        
    }
    //fields
    val copy: ISignal<DndCopyArgs> get() = _copy
    /**
     * Both properties return the private RdSignal instances typed as ISignal, not copies of them.
     */
    val remove: ISignal<Long> get() = _remove
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdSignal<DndCopyArgs>(DndCopyArgs),
        RdSignal<Long>(FrameworkMarshallers.Long),
        key
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GutterMarkDnDModel (")
        printer.indent {
            print("copy = "); _copy.print(printer); println()
            print("remove = "); _remove.print(printer); println()
            // key is printed last, although write places it before both signals.
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GutterMarkDnDModel   {
        // Each signal is cloned on its own and the key is reused; the rdid is not carried over to
        // the clone.
        return GutterMarkDnDModel(
            _copy.deepClonePolymorphic(),
            _remove.deepClonePolymorphic(),
            key
        )
    }
}
