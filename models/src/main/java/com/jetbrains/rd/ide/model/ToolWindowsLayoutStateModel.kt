/*
 * Defines a bindable model with two signals, each carrying a list of tool window info: one for the
 * initial layout state and one for later updates. The companion marshaller writes the model id and
 * then each signal in a fixed order, and read takes them back in that same order. The two methods
 * must therefore change together. Both signals are registered as bindable children in init, and
 * callers use them through read-only ISignal views.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ToolWindowsLayoutStateModel private constructor(
    private val _initialState: RdSignal<List<ToolWindowInfoModel>>,
    private val _stateUpdate: RdSignal<List<ToolWindowInfoModel>>
) : RdBindableBase() {
    companion object : IMarshaller<ToolWindowsLayoutStateModel> {
        override val _type: KClass<ToolWindowsLayoutStateModel> = ToolWindowsLayoutStateModel::class

        override val id: RdId get() = RdId(-4756188128249709638)

        /**
         * Reads the id first and then the two signals in the order write sent them; swapping the
         * two reads would attach each payload to the wrong signal.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowsLayoutStateModel  {
            val _id = RdId.read(buffer)
            val initialState = RdSignal.read(ctx, buffer, toolWindowInfoModelListSerializer)
            val stateUpdate = RdSignal.read(ctx, buffer, toolWindowInfoModelListSerializer)
            // withId gives the new instance the id read from the buffer.
            return ToolWindowsLayoutStateModel(initialState, stateUpdate).withId(_id) as ToolWindowsLayoutStateModel
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowsLayoutStateModel)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._initialState)
            RdSignal.write(ctx, buffer, value._stateUpdate)
        }

        /**
         * Shared by read and the public constructor, so every signal in this model serializes its
         * payload as a list of ToolWindowInfoModel values.
         */
        @Suppress("UNCHECKED_CAST")
        private val toolWindowInfoModelListSerializer = (ToolWindowInfoModel as ISerializer<ToolWindowInfoModel>).list()
    }

    
    
    /**
     * Builds a fresh model with two empty signals, each using the shared list serializer.
     */
    constructor() : this(RdSignal(toolWindowInfoModelListSerializer), RdSignal(toolWindowInfoModelListSerializer))
    
    
    val initialState: ISignal<List<ToolWindowInfoModel>> get() = _initialState

    val stateUpdate: ISignal<List<ToolWindowInfoModel>> get() = _stateUpdate

    /**
     * Registers both signals under their names as bindable children of this model.
     */
    init {
        bindableChildren.add("initialState" to _initialState)
        bindableChildren.add("stateUpdate" to _stateUpdate)
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("ToolWindowsLayoutStateModel (")
        printer.indent {
            print("initialState = "); _initialState.print(printer); println()
            print("stateUpdate = "); _stateUpdate.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Clones each signal polymorphically and wraps the clones in a new model through the private
     * constructor.
     */
    override fun deepClone(): ToolWindowsLayoutStateModel   {
        return ToolWindowsLayoutStateModel(
            _initialState.deepClonePolymorphic(), 
            _stateUpdate.deepClonePolymorphic()
        )
    }
}
