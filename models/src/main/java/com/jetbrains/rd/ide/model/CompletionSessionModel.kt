/*
 * Models a code-completion session as a set of protocol channels: signals for completion lists,
 * focus behaviour, session state and a frontend refresh string; optional properties for readiness
 * and the selected item; and three request/response calls for completing, updating presentation
 * and fetching summary info by integer id. The companion object serializes a model by writing its
 * RdId followed by each channel in one fixed order. Its read method rebuilds the model from the
 * same sequence, so the two orders must stay aligned. Every instance registers all nine channels
 * as named bindable children, so binding the model binds them too. The public no-arg constructor
 * supplies fresh channels built from the same marshallers that read uses.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.interned
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CompletionSessionModel private constructor(
    private val _completionItems: RdSignal<CompletionList>,
    private val _isSoft: RdSignal<FocusBehaviour>,
    private val _readyToReceiveItems: RdOptionalProperty<Boolean>,
    private val _sessionState: RdSignal<SessionState>,
    private val _refreshFrontend: RdSignal<String>,
    private val _complete: RdCall<CompleteData?, Boolean>,
    private val _updatePresentation: RdCall<ItemsToUpdate, ToUpdate>,
    private val _getSummaryInfoById: RdCall<Int, LookupSummaryInfo?>,
    private val _currentSelectedItem: RdOptionalProperty<CompletionItem>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CompletionSessionModel> {
        override val _type: KClass<CompletionSessionModel> = CompletionSessionModel::class
        /**
         * A new RdId is built from the same constant on each access, so every read of this getter
         * reports the same type id.
         */
        override val id: RdId get() = RdId(-2815768778624331742)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionSessionModel  {
            // The entity id is read first because write emits it first; it is reattached with
            // withId only after the model is constructed.
            val _id = RdId.read(buffer)
            // Each following read must mirror the order in write. For example, swapping isSoft and
            // readyToReceiveItems in only one method would make the reader decode a Boolean
            // property where a FocusBehaviour signal was written.
            val completionItems = RdSignal.read(ctx, buffer, CompletionList)
            val isSoft = RdSignal.read(ctx, buffer, FocusBehaviour.marshaller)
            val readyToReceiveItems = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val sessionState = RdSignal.read(ctx, buffer, SessionState.marshaller)
            // refreshFrontend strings go through the interned "Protocol" marshaller, the same
            // instance the no-arg constructor uses.
            val refreshFrontend = RdSignal.read(ctx, buffer, __StringInternedAtProtocolSerializer)
            // The complete call's argument marshaller is nullable, so a request may carry null
            // CompleteData; the reply is a Boolean.
            val complete = RdCall.read(ctx, buffer, __CompleteDataNullableSerializer, FrameworkMarshallers.Bool)
            val updatePresentation = RdCall.read(ctx, buffer, ItemsToUpdate, ToUpdate)
            // getSummaryInfoById takes an Int key, and its reply may be null through the nullable
            // LookupSummaryInfo marshaller.
            val getSummaryInfoById = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __LookupSummaryInfoNullableSerializer)
            val currentSelectedItem = RdOptionalProperty.read(ctx, buffer, CompletionItem)
            // withId returns the base type, hence the cast back to CompletionSessionModel.
            return CompletionSessionModel(completionItems, isSoft, readyToReceiveItems, sessionState, refreshFrontend, complete, updatePresentation, getSummaryInfoById, currentSelectedItem).withId(_id) as CompletionSessionModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionSessionModel)  {
            // The write order is the contract that read depends on: id first, then the nine
            // channels exactly as read consumes them.
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._completionItems)
            RdSignal.write(ctx, buffer, value._isSoft)
            RdOptionalProperty.write(ctx, buffer, value._readyToReceiveItems)
            RdSignal.write(ctx, buffer, value._sessionState)
            RdSignal.write(ctx, buffer, value._refreshFrontend)
            RdCall.write(ctx, buffer, value._complete)
            RdCall.write(ctx, buffer, value._updatePresentation)
            RdCall.write(ctx, buffer, value._getSummaryInfoById)
            RdOptionalProperty.write(ctx, buffer, value._currentSelectedItem)
        }
        
        /**
         * These marshallers are built once on the companion, so read, write and the secondary
         * constructor share the same instances.
         */
        private val __StringInternedAtProtocolSerializer = FrameworkMarshallers.String.interned("Protocol")
        private val __CompleteDataNullableSerializer = CompleteData.nullable()
        private val __LookupSummaryInfoNullableSerializer = LookupSummaryInfo.nullable()
    }
    //fields
    val completionItems: IAsyncSignal<CompletionList> get() = _completionItems
    /**
     * isSoft and sessionState are exposed as async signals, while refreshFrontend is a plain
     * ISignal with no async flag set in init.
     */
    val isSoft: IAsyncSignal<FocusBehaviour> get() = _isSoft
    val readyToReceiveItems: IOptProperty<Boolean> get() = _readyToReceiveItems
    val sessionState: IAsyncSignal<SessionState> get() = _sessionState
    val refreshFrontend: ISignal<String> get() = _refreshFrontend
    /**
     * The three calls are exposed as the concrete RdCall type rather than through a narrower
     * interface like the signals and properties.
     */
    val complete: RdCall<CompleteData?, Boolean> get() = _complete
    val updatePresentation: RdCall<ItemsToUpdate, ToUpdate> get() = _updatePresentation
    val getSummaryInfoById: RdCall<Int, LookupSummaryInfo?> get() = _getSummaryInfoById
    val currentSelectedItem: IOptProperty<CompletionItem> get() = _currentSelectedItem
    //initializer
    init {
        // Only the two optional properties get optimizeNested, and only these four channels are
        // marked async; the calls, refreshFrontend and currentSelectedItem keep their defaults.
        _readyToReceiveItems.optimizeNested = true
        _currentSelectedItem.optimizeNested = true
        _completionItems.async = true
        _isSoft.async = true
        _readyToReceiveItems.async = true
        _sessionState.async = true
    }
    
    init {
        // Registering each channel under a name makes it a child of this model, so it is bound
        // along with the model. The key strings are kept identical to the property names.
        bindableChildren.add("completionItems" to _completionItems)
        bindableChildren.add("isSoft" to _isSoft)
        bindableChildren.add("readyToReceiveItems" to _readyToReceiveItems)
        bindableChildren.add("sessionState" to _sessionState)
        bindableChildren.add("refreshFrontend" to _refreshFrontend)
        bindableChildren.add("complete" to _complete)
        bindableChildren.add("updatePresentation" to _updatePresentation)
        bindableChildren.add("getSummaryInfoById" to _getSummaryInfoById)
        bindableChildren.add("currentSelectedItem" to _currentSelectedItem)
    }
    
    //secondary constructor
    constructor() : this(
        RdSignal<CompletionList>(CompletionList),
        RdSignal<FocusBehaviour>(FocusBehaviour.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<SessionState>(SessionState.marshaller),
        RdSignal<String>(__StringInternedAtProtocolSerializer),
        RdCall<CompleteData?, Boolean>(__CompleteDataNullableSerializer, FrameworkMarshallers.Bool),
        RdCall<ItemsToUpdate, ToUpdate>(ItemsToUpdate, ToUpdate),
        RdCall<Int, LookupSummaryInfo?>(FrameworkMarshallers.Int, __LookupSummaryInfoNullableSerializer),
        RdOptionalProperty<CompletionItem>(CompletionItem)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Each child is printed on its own indented line, inside "CompletionSessionModel (" and a
        // closing ")".
        printer.println("CompletionSessionModel (")
        printer.indent {
            print("completionItems = "); _completionItems.print(printer); println()
            print("isSoft = "); _isSoft.print(printer); println()
            print("readyToReceiveItems = "); _readyToReceiveItems.print(printer); println()
            print("sessionState = "); _sessionState.print(printer); println()
            print("refreshFrontend = "); _refreshFrontend.print(printer); println()
            print("complete = "); _complete.print(printer); println()
            print("updatePresentation = "); _updatePresentation.print(printer); println()
            print("getSummaryInfoById = "); _getSummaryInfoById.print(printer); println()
            print("currentSelectedItem = "); _currentSelectedItem.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    @Suppress("UNCHECKED_CAST")
    override fun deepClone(): CompletionSessionModel   {
        // The clone goes through the primary constructor, so both init blocks run again for the
        // copy. Unlike read, no withId is applied here.
        return CompletionSessionModel(
            _completionItems.deepClonePolymorphic(),
            _isSoft.deepClonePolymorphic(),
            _readyToReceiveItems.deepClonePolymorphic(),
            _sessionState.deepClonePolymorphic(),
            _refreshFrontend.deepClonePolymorphic(),
            _complete.deepClonePolymorphic(),
            _updatePresentation.deepClonePolymorphic(),
            _getSummaryInfoById.deepClonePolymorphic(),
            _currentSelectedItem.deepClonePolymorphic()
        )
    }
}
