/*
 * Describes a search popup shared over an rd protocol connection: a fixed popup key plus seven
 * reactive members that carry executed items, the current input, result lists, name lookups and
 * usage-session creation between the two sides. The companion marshaller writes the object id,
 * then the key, then each member in one fixed order, and read consumes them in exactly that order,
 * so the two must change together. Kotlin runs the init blocks in declaration order. They flag
 * some members as async and register all seven as bindable children, so binding the popup binds
 * them too. deepClone rebuilds the popup from cloned members but reuses the same key object.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class SearchPopup private constructor(
    val currentPopupKey: GotoKey,
    private val _itemExecutedSignal: RdSignal<SearchItemData>,
    private val _input: RdOptionalProperty<GotoInputWithId>,
    private val _getItemsTask: RdSignal<GotoResultListBase>,
    private val _createUsagesSession: RdCall<Unit, Int>,
    private val _getNames: RdCall<GotoInput, GotoResultListBase>,
    private val _createUsageSessionWithPattern: RdCall<String, Int>,
    private val _itemExecuted: RdCall<SearchItemData, Boolean>
) : RdBindableBase() {
    companion object : IMarshaller<SearchPopup> {
        override val _type: KClass<SearchPopup> = SearchPopup::class
        override val id: RdId get() = RdId(553546568475562449)
        
        /**
         * Rebuilds a popup by reading the id first, then the key, then each member with the same
         * marshallers the public constructor uses. withId attaches the sender's id so both sides
         * refer to the same object; reading in any other order than write would misparse the
         * stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : SearchPopup {
            val _id = RdId.read(buffer)
            // The key is read polymorphically, so the concrete GotoKey subtype is chosen from the
            // data in the buffer.
            val currentPopupKey = ctx.serializers.readPolymorphic<GotoKey>(ctx, buffer, GotoKey)
            val _itemExecutedSignal = RdSignal.read(ctx, buffer, SearchItemData)
            val _input = RdOptionalProperty.read(ctx, buffer, GotoInputWithId)
            // GotoResultListBase is wrapped in AbstractPolymorphic so that subtypes of it can
            // travel as payloads and be read back as their own type.
            val _getItemsTask = RdSignal.read(ctx, buffer, AbstractPolymorphic(GotoResultListBase))
            // The Void marshaller stands for the Unit request, so this call takes no argument and
            // answers with an Int.
            val _createUsagesSession = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Int)
            val _getNames = RdCall.read(ctx, buffer, GotoInput, AbstractPolymorphic(GotoResultListBase))
            val _createUsageSessionWithPattern = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Int)
            val _itemExecuted = RdCall.read(ctx, buffer, SearchItemData, FrameworkMarshallers.Bool)
            return SearchPopup(currentPopupKey, _itemExecutedSignal, _input, _getItemsTask, _createUsagesSession, _getNames, _createUsageSessionWithPattern, _itemExecuted).withId(_id)
        }
        
        /**
         * Mirrors read step for step, which keeps the byte layout identical on both ends.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SearchPopup)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.currentPopupKey)
            RdSignal.write(ctx, buffer, value._itemExecutedSignal)
            RdOptionalProperty.write(ctx, buffer, value._input)
            RdSignal.write(ctx, buffer, value._getItemsTask)
            RdCall.write(ctx, buffer, value._createUsagesSession)
            RdCall.write(ctx, buffer, value._getNames)
            RdCall.write(ctx, buffer, value._createUsageSessionWithPattern)
            RdCall.write(ctx, buffer, value._itemExecuted)
        }
        
        
        /**
         * Labels go through indent while each member prints itself into printer, giving one
         * labelled line per member.
         */
        private fun printMembers(value: SearchPopup, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("currentPopupKey = "); value.currentPopupKey.print(printer); indent.println()
            indent.print("itemExecutedSignal = "); value._itemExecutedSignal.print(printer); indent.println()
            indent.print("input = "); value._input.print(printer); indent.println()
            indent.print("getItemsTask = "); value._getItemsTask.print(printer); indent.println()
            indent.print("createUsagesSession = "); value._createUsagesSession.print(printer); indent.println()
            indent.print("getNames = "); value._getNames.print(printer); indent.println()
            indent.print("createUsageSessionWithPattern = "); value._createUsageSessionWithPattern.print(printer); indent.println()
            indent.print("itemExecuted = "); value._itemExecuted.print(printer); indent.println()
        }
    }
    /**
     * Public views over the private members: the signals and property are exposed through their
     * reactive interfaces, while the calls are exposed as RdCall.
     */
    val itemExecutedSignal: ISignal<SearchItemData> get() = _itemExecutedSignal
    val input: IOptProperty<GotoInputWithId> get() = _input
    val getItemsTask: IAsyncSignal<GotoResultListBase> get() = _getItemsTask
    val createUsagesSession: RdCall<Unit, Int> get() = _createUsagesSession
    val getNames: RdCall<GotoInput, GotoResultListBase> get() = _getNames
    val createUsageSessionWithPattern: RdCall<String, Int> get() = _createUsageSessionWithPattern
    val itemExecuted: RdCall<SearchItemData, Boolean> get() = _itemExecuted
    /**
     * optimizeNested is set here, before the async flags and child registration in the next init
     * block.
     */
    init {
        _input.optimizeNested = true
    }
    
    init {
        // Only input, getItemsTask, getNames and itemExecuted are marked async.
        // itemExecutedSignal, createUsagesSession and createUsageSessionWithPattern keep their
        // default setting.
        _input.async = true
        _getItemsTask.async = true
        _getNames.async = true
        _itemExecuted.async = true
        // Each child is registered under the same name that printMembers uses as its label, so
        // binding this popup also binds every member.
        bindableChildren.add("itemExecutedSignal" to _itemExecutedSignal)
        bindableChildren.add("input" to _input)
        bindableChildren.add("getItemsTask" to _getItemsTask)
        bindableChildren.add("createUsagesSession" to _createUsagesSession)
        bindableChildren.add("getNames" to _getNames)
        bindableChildren.add("createUsageSessionWithPattern" to _createUsageSessionWithPattern)
        bindableChildren.add("itemExecuted" to _itemExecuted)
    }
    
    /**
     * Public entry point that needs only a key and builds fresh members whose marshallers match
     * those passed to read, so locally built and deserialized popups carry the same member types.
     */
    constructor(
        currentPopupKey: GotoKey
    ) : this(
        currentPopupKey,
        RdSignal(SearchItemData),
        RdOptionalProperty(GotoInputWithId),
        RdSignal(AbstractPolymorphic(GotoResultListBase)),
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.Int),
        RdCall(GotoInput, AbstractPolymorphic(GotoResultListBase)),
        RdCall(FrameworkMarshallers.String, FrameworkMarshallers.Int),
        RdCall(SearchItemData, FrameworkMarshallers.Bool)
    )
    
    override fun print(printer: PrettyPrinter) {
        printer.println("SearchPopup (") 
        printer.indent { 
            printMembers(this@SearchPopup, printer, this)
        } 
        printer.print(")")
    }
    /**
     * Unlike read, this does not call withId. Each member is cloned with deepClonePolymorphic,
     * while currentPopupKey is passed through unchanged.
     */
    override fun deepClone(): SearchPopup   {
        return SearchPopup(
            currentPopupKey,
            _itemExecutedSignal.deepClonePolymorphic(),
            _input.deepClonePolymorphic(),
            _getItemsTask.deepClonePolymorphic(),
            _createUsagesSession.deepClonePolymorphic(),
            _getNames.deepClonePolymorphic(),
            _createUsageSessionWithPattern.deepClonePolymorphic(),
            _itemExecuted.deepClonePolymorphic()
        )
    }
}
