/*
 * Holds the state of a layer-management dialog: an optional list of Layer values, a refresh signal
 * that carries no payload, and an actionGroupId string fixed at construction. The marshaller
 * writes the id, the layers property, the refresh signal and then the plain string, and read must
 * take them in exactly that order before reattaching the id. Only layers and refresh become
 * bindable children, while actionGroupId is a plain value written inline and is not reactive. The
 * internal constructor starts layers with no value, so readers of the property must handle the
 * unset case.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ManageLayersDialogContent private constructor(
    private val _layers: RdOptionalProperty<List<Layer>>,
    private val _refresh: RdSignal<Unit>,
    val actionGroupId: String
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ManageLayersDialogContent> {
        /**
         * One serializer for the whole layer list, used both when reading the property and when
         * the internal constructor builds an empty one.
         */
        private val __LayerListSerializer: ISerializer<List<Layer>> = Layer.list()
        
        override val _type: KClass<ManageLayersDialogContent> = ManageLayersDialogContent::class
        override val id: RdId get() = RdId(-7136321089098257033L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ManageLayersDialogContent  {
            val _id = RdId.read(buffer)
            val _layers = RdOptionalProperty.read(ctx, buffer, __LayerListSerializer)
            // The Void marshaller gives the signal a Unit payload, so firing refresh carries no
            // data.
            val _refresh = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val actionGroupId = buffer.readString()
            return ManageLayersDialogContent(_layers, _refresh, actionGroupId).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ManageLayersDialogContent)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._layers)
            RdSignal.write(ctx, buffer, value._refresh)
            buffer.writeString(value.actionGroupId)
        }
        
        
    }
    //fields
    val layers: IOptProperty<List<Layer>> get() = _layers
    val refresh: ISignal<Unit> get() = _refresh
    //initializer
    init {
        bindableChildren.add("layers" to _layers)
        bindableChildren.add("refresh" to _refresh)
    }
    
    //secondary constructor
    internal constructor(
        actionGroupId: String
    ) : this(
        RdOptionalProperty<List<Layer>>(__LayerListSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        actionGroupId
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ManageLayersDialogContent (")
        printer.indent {
            print("layers = "); _layers.print(printer); println()
            print("refresh = "); _refresh.print(printer); println()
            print("actionGroupId = "); actionGroupId.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ManageLayersDialogContent   {
        // actionGroupId is passed through unchanged because it is an immutable string, while the
        // two reactive members are cloned.
        return ManageLayersDialogContent(
            _layers.deepClonePolymorphic(),
            _refresh.deepClonePolymorphic(),
            actionGroupId
        )
    }
}
