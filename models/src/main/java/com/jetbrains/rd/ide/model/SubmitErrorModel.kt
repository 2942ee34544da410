/*
 * Groups two rd signals into a bindable model, one carrying SubmitErrorEntry values and one
 * carrying SubmitErrorResponseEntry values. The constructor registers both signals as named
 * bindable children. The companion marshaller writes the model's RdId and then the two signals,
 * and it reads them back in that same order before reattaching the id. The public no-argument
 * constructor creates fresh signals, and callers reach them through the ISignal properties.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class SubmitErrorModel private constructor(
    private val _submitError: RdSignal<SubmitErrorEntry>,
    private val _submitErrorResponse: RdSignal<SubmitErrorResponseEntry>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<SubmitErrorModel> {
        override val _type: KClass<SubmitErrorModel> = SubmitErrorModel::class
        override val id: RdId get() = RdId(1140776572630129260)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SubmitErrorModel  {
            val id = RdId.read(buffer)
            val _submitError = RdSignal.read(ctx, buffer, SubmitErrorEntry)
            val _submitErrorResponse = RdSignal.read(ctx, buffer, SubmitErrorResponseEntry)
            // withId gives the rebuilt model the RdId that was read first, matching the rdid that
            // write puts first; the cast is there because withId returns the base type.
            return SubmitErrorModel(_submitError, _submitErrorResponse).withId(id) as SubmitErrorModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SubmitErrorModel)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._submitError)
            RdSignal.write(ctx, buffer, value._submitErrorResponse)
        }
        
        
    }
    //fields
    val submitError: ISignal<SubmitErrorEntry> get() = _submitError
    /**
     * Both properties hand out the private RdSignal instances, typed as ISignal.
     */
    val submitErrorResponse: ISignal<SubmitErrorResponseEntry> get() = _submitErrorResponse
    //initializer
    init {
        // Each signal is registered under its name as a bindable child, which is how
        // RdBindableBase reaches it when this model is bound.
        bindableChildren.add("submitError" to _submitError)
        bindableChildren.add("submitErrorResponse" to _submitErrorResponse)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdSignal<SubmitErrorEntry>(SubmitErrorEntry),
        RdSignal<SubmitErrorResponseEntry>(SubmitErrorResponseEntry)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SubmitErrorModel (")
        printer.indent {
            print("submitError = "); _submitError.print(printer); println()
            print("submitErrorResponse = "); _submitErrorResponse.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SubmitErrorModel   {
        // The clone is built from deep-cloned signals, and unlike read it makes no withId call.
        return SubmitErrorModel(
            _submitError.deepClonePolymorphic(),
            _submitErrorResponse.deepClonePolymorphic()
        )
    }
}
