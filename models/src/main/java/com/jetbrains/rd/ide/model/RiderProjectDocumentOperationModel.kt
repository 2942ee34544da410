/*
 * Declares a protocol extension bundling fifteen reactive endpoints for document operations:
 * request/response calls, fire-and-forget signals, properties and an Int-to-String map. Each
 * endpoint is registered by name in bindableChildren, so when the extension is bound, each child
 * is bound under that key. Outside code normally obtains an instance through the internal
 * no-argument constructor, which supplies each endpoint's marshaller and initial value. The
 * private primary constructor is also used by deepClone to assemble copies. Public getters expose
 * the endpoints through narrower reactive interfaces, while the companion object supplies shared
 * serializers and the serialization hash.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Every constructor parameter is an endpoint. deepClone passes the parameters positionally, so
 * their order here must stay aligned with the argument order used there.
 */
class RiderProjectDocumentOperationModel private constructor(
    private val _saveAllEditorsAfterBackendSync: RdCall<Boolean, Boolean>,
    private val _checkInternalState: RdSignal<FrontendTextControl>,
    private val _dumpBackendTextControls: RdCall<Boolean, String>,
    private val _committingTransaction: RdProperty<String?>,
    private val _saveFileAfterBackendSync: RdCall<String, Boolean>,
    private val _reloadFileAfterBackendChange: RdCall<String, Boolean>,
    private val _saveAll: RdCall<Boolean, Boolean>,
    private val _saveFiles: RdCall<List<String>, Boolean>,
    private val _popSave: RdSignal<Unit>,
    private val _doNotStripFiles: RdMap<Int, String>,
    private val _afterDocumentInEditorSaved: RdSignal<String>,
    private val _isReady: RdProperty<Boolean>,
    private val _resetCompletionStatistics: RdSignal<Unit>,
    private val _typingSession: RdProperty<TypingSessionState?>,
    private val _needRecover: RdSignal<RdDocumentId>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing; each endpoint instead receives its marshaller directly as a
         * constructor argument.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        
        /**
         * Composed serializers are built once in the companion and reused by every instance the
         * internal constructor creates.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __StringListSerializer = FrameworkMarshallers.String.list()
        /**
         * Lets typingSession hold null, which is also its initial value.
         */
        private val __TypingSessionStateNullableSerializer = TypingSessionState.nullable()
        
        /**
         * Constant returned by the instance-level serializationHash override below, so every
         * instance reports the same value.
         */
        const val serializationHash = -2347939432060960300L
        
    }
    /**
     * Points the framework at the companion object as the owner of this extension's serializers.
     */
    override val serializersOwner: ISerializersOwner get() = RiderProjectDocumentOperationModel
    override val serializationHash: Long get() = RiderProjectDocumentOperationModel.serializationHash
    
    //fields
    val saveAllEditorsAfterBackendSync: RdCall<Boolean, Boolean> get() = _saveAllEditorsAfterBackendSync
    /**
     * Getters return the same objects as the private fields, but typed as plain reactive
     * interfaces, so callers see signal, property or map operations rather than the concrete Rd
     * classes.
     */
    val checkInternalState: ISignal<FrontendTextControl> get() = _checkInternalState
    val dumpBackendTextControls: RdCall<Boolean, String> get() = _dumpBackendTextControls
    val committingTransaction: IProperty<String?> get() = _committingTransaction
    val saveFileAfterBackendSync: RdCall<String, Boolean> get() = _saveFileAfterBackendSync
    val reloadFileAfterBackendChange: RdCall<String, Boolean> get() = _reloadFileAfterBackendChange
    val saveAll: RdCall<Boolean, Boolean> get() = _saveAll
    val saveFiles: RdCall<List<String>, Boolean> get() = _saveFiles
    val popSave: ISignal<Unit> get() = _popSave
    /**
     * Exposed as a mutable viewable map, so callers can add and remove entries as well as observe
     * them.
     */
    val doNotStripFiles: IMutableViewableMap<Int, String> get() = _doNotStripFiles
    val afterDocumentInEditorSaved: ISignal<String> get() = _afterDocumentInEditorSaved
    val isReady: IProperty<Boolean> get() = _isReady
    /**
     * Typed as an async signal because the init block below switches this signal to async mode.
     */
    val resetCompletionStatistics: IAsyncSignal<Unit> get() = _resetCompletionStatistics
    val typingSession: IProperty<TypingSessionState?> get() = _typingSession
    val needRecover: ISignal<RdDocumentId> get() = _needRecover
    //initializer
    init {
        // Only the two properties and the map with plain String, Boolean or Int contents are
        // marked, while typingSession, whose value is a structured TypingSessionState, is left
        // unmarked.
        _committingTransaction.optimizeNested = true
        _doNotStripFiles.optimizeNested = true
        _isReady.optimizeNested = true
        // This must be set before the signal is used; it is what justifies the IAsyncSignal type
        // of the public getter.
        _resetCompletionStatistics.async = true
    }
    
    /**
     * The string keys identify each child within the extension. They match the labels used by
     * print and the field names of the getters.
     */
    init {
        bindableChildren.add("saveAllEditorsAfterBackendSync" to _saveAllEditorsAfterBackendSync)
        bindableChildren.add("checkInternalState" to _checkInternalState)
        bindableChildren.add("dumpBackendTextControls" to _dumpBackendTextControls)
        bindableChildren.add("committingTransaction" to _committingTransaction)
        bindableChildren.add("saveFileAfterBackendSync" to _saveFileAfterBackendSync)
        bindableChildren.add("reloadFileAfterBackendChange" to _reloadFileAfterBackendChange)
        bindableChildren.add("saveAll" to _saveAll)
        bindableChildren.add("saveFiles" to _saveFiles)
        bindableChildren.add("popSave" to _popSave)
        bindableChildren.add("doNotStripFiles" to _doNotStripFiles)
        bindableChildren.add("afterDocumentInEditorSaved" to _afterDocumentInEditorSaved)
        bindableChildren.add("isReady" to _isReady)
        bindableChildren.add("resetCompletionStatistics" to _resetCompletionStatistics)
        bindableChildren.add("typingSession" to _typingSession)
        bindableChildren.add("needRecover" to _needRecover)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdCall<Boolean, Boolean>(FrameworkMarshallers.Bool, FrameworkMarshallers.Bool),
        RdSignal<FrontendTextControl>(FrontendTextControl),
        RdCall<Boolean, String>(FrameworkMarshallers.Bool, FrameworkMarshallers.String),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdCall<String, Boolean>(FrameworkMarshallers.String, FrameworkMarshallers.Bool),
        RdCall<String, Boolean>(FrameworkMarshallers.String, FrameworkMarshallers.Bool),
        RdCall<Boolean, Boolean>(FrameworkMarshallers.Bool, FrameworkMarshallers.Bool),
        RdCall<List<String>, Boolean>(__StringListSerializer, FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdMap<Int, String>(FrameworkMarshallers.Int, FrameworkMarshallers.String),
        RdSignal<String>(FrameworkMarshallers.String),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdProperty<TypingSessionState?>(null, __TypingSessionStateNullableSerializer),
        RdSignal<RdDocumentId>(AbstractPolymorphic(RdDocumentId))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints the model name, then one indented line per endpoint in the same order as the
        // constructor, and finally a closing parenthesis without a trailing newline.
        printer.println("RiderProjectDocumentOperationModel (")
        printer.indent {
            print("saveAllEditorsAfterBackendSync = "); _saveAllEditorsAfterBackendSync.print(printer); println()
            print("checkInternalState = "); _checkInternalState.print(printer); println()
            print("dumpBackendTextControls = "); _dumpBackendTextControls.print(printer); println()
            print("committingTransaction = "); _committingTransaction.print(printer); println()
            print("saveFileAfterBackendSync = "); _saveFileAfterBackendSync.print(printer); println()
            print("reloadFileAfterBackendChange = "); _reloadFileAfterBackendChange.print(printer); println()
            print("saveAll = "); _saveAll.print(printer); println()
            print("saveFiles = "); _saveFiles.print(printer); println()
            print("popSave = "); _popSave.print(printer); println()
            print("doNotStripFiles = "); _doNotStripFiles.print(printer); println()
            print("afterDocumentInEditorSaved = "); _afterDocumentInEditorSaved.print(printer); println()
            print("isReady = "); _isReady.print(printer); println()
            print("resetCompletionStatistics = "); _resetCompletionStatistics.print(printer); println()
            print("typingSession = "); _typingSession.print(printer); println()
            print("needRecover = "); _needRecover.print(printer); println()
        }
        // No newline is written here, so a caller nesting this output controls what follows the
        // parenthesis.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RiderProjectDocumentOperationModel   {
        // Each endpoint is cloned separately with deepClonePolymorphic and passed positionally to
        // the private constructor. Reordering either list would put a clone into the wrong slot,
        // for example handing saveAll's clone to saveFiles.
        return RiderProjectDocumentOperationModel(
            _saveAllEditorsAfterBackendSync.deepClonePolymorphic(),
            _checkInternalState.deepClonePolymorphic(),
            _dumpBackendTextControls.deepClonePolymorphic(),
            _committingTransaction.deepClonePolymorphic(),
            _saveFileAfterBackendSync.deepClonePolymorphic(),
            _reloadFileAfterBackendChange.deepClonePolymorphic(),
            _saveAll.deepClonePolymorphic(),
            _saveFiles.deepClonePolymorphic(),
            _popSave.deepClonePolymorphic(),
            _doNotStripFiles.deepClonePolymorphic(),
            _afterDocumentInEditorSaved.deepClonePolymorphic(),
            _isReady.deepClonePolymorphic(),
            _resetCompletionStatistics.deepClonePolymorphic(),
            _typingSession.deepClonePolymorphic(),
            _needRecover.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
