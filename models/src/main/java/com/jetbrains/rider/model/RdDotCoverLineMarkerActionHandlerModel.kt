/*
 * Defines a markup-model extension, identified by a string key, that carries one signal,
 * showCoveringTestsPopup, whose values are RdDotCoverLineMarkerShowCoveringTestsPopupArgs. The
 * args type's companion marshals each signal value, both when a new signal is constructed and when
 * one is read from a buffer. Serialization writes the rdid, then the key, then the signal. Read
 * consumes them in that same order and restores the id with withId. deepClone copies the signal
 * deeply but reuses the same key string.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDotCoverLineMarkerActionHandlerModel private constructor(
    private val _showCoveringTestsPopup: RdSignal<RdDotCoverLineMarkerShowCoveringTestsPopupArgs>,
    key: String
) : MarkupModelExtension(key) {
    //constructor

    constructor(key: String) : this(RdSignal<RdDotCoverLineMarkerShowCoveringTestsPopupArgs>(RdDotCoverLineMarkerShowCoveringTestsPopupArgs), key)


    //initializer
    init {
        // Registering the signal under this name ties it to the model, so binding the model also
        // binds the signal.
        bindableChildren.add("showCoveringTestsPopup" to _showCoveringTestsPopup)
    }

    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDotCoverLineMarkerActionHandlerModel (")
        printer.indent {
            print("showCoveringTestsPopup = "); _showCoveringTestsPopup.print(printer); println()
            // key is the property of the MarkupModelExtension base, which the constructor fills
            // in.
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDotCoverLineMarkerActionHandlerModel {
        // The key String is passed through as is, while the signal gets a deep copy.
        return RdDotCoverLineMarkerActionHandlerModel(
            _showCoveringTestsPopup.deepClonePolymorphic(),
            key
        )
    }

    //companion
    
    companion object : IMarshaller<RdDotCoverLineMarkerActionHandlerModel> {
        override val _type: KClass<RdDotCoverLineMarkerActionHandlerModel> = RdDotCoverLineMarkerActionHandlerModel::class
        override val id: RdId get() = RdId(3779388034770366358L)

        @Suppress("UNCHECKED_CAST")override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverLineMarkerActionHandlerModel  {
            val _id = RdId.read(buffer)
            // The key is read before the signal, matching the order in write, and swapping either
            // side would misread the buffer.
            val key = buffer.readString()
            val showCoveringTestsPopup = RdSignal.read(ctx, buffer, RdDotCoverLineMarkerShowCoveringTestsPopupArgs)
            val res = RdDotCoverLineMarkerActionHandlerModel(
                showCoveringTestsPopup,
                key
            ).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverLineMarkerActionHandlerModel)  {
            value.rdid.write(buffer)
            // The key is written between the id and the signal, and read depends on this exact
            // position.
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._showCoveringTestsPopup)
        }
        
        
    }
    //fields
    val showCoveringTestsPopup: ISignal<RdDotCoverLineMarkerShowCoveringTestsPopupArgs> get() = _showCoveringTestsPopup
}
