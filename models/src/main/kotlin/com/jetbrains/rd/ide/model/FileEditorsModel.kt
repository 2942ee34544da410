package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Solution extension of the file editors: the composites the backend opens (at once, or deferred until the frontend
 * asks for them), the files it closes, the frontend's selection changes and its requests for a file's composite.
 */
class FileEditorsModel private constructor(
    private val _composites: RdMap<RdFileEditorCompositeId, FileEditorCompositeModel>,
    private val _backendDeferredComposites: RdMap<RdFileEditorCompositeId, DeferredCompositeModel>,
    private val _closeFileWithCopies: RdSignal<RdFileId>,
    private val _selectionChanged: RdSignal<FileEditorManagerEventModel>,
    private val _requestComposite: RdCall<RequestCompositeQuery, RequestCompositeResponse>,
    private val _requestOpenedBackendComposites: RdCall<Unit, List<OpenedCompositeInformation>>
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        /**
         * Registers these three marshallers with the serializers, so they can be found by type id.
         * Every other field type gets its marshaller passed directly in the secondary constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            serializers.register(DefaultFileEditorModel)
            serializers.register(RequestCompositeQuery)
            serializers.register(OpenedCompositeInformation)
        }


        /**
         * Identifies the shape of this model and is exposed through serializationHash. A peer with
         * a different value was built from a different model shape.
         */
        const val serializationHash = 4720933486573019236L

    }
    override val serializersOwner: ISerializersOwner get() = FileEditorsModel
    override val serializationHash: Long get() = FileEditorsModel.serializationHash

    //fields
    val composites: IMutableViewableMap<RdFileEditorCompositeId, FileEditorCompositeModel> get() = _composites
    val backendDeferredComposites: IMutableViewableMap<RdFileEditorCompositeId, DeferredCompositeModel> get() = _backendDeferredComposites
    val closeFileWithCopies: ISignal<RdFileId> get() = _closeFileWithCopies
    val selectionChanged: ISignal<FileEditorManagerEventModel> get() = _selectionChanged
    /**
     * The response is marshalled polymorphically, so any registered RequestCompositeResponse
     * subtype can come back.
     */
    val requestComposite: RdCall<RequestCompositeQuery, RequestCompositeResponse> get() = _requestComposite
    /**
     * Takes no argument, because Unit goes through the Void marshaller. It answers with the list
     * of composites the backend has open.
     */
    val requestOpenedBackendComposites: RdCall<Unit, List<OpenedCompositeInformation>> get() = _requestOpenedBackendComposites
    //initializer
    init {
        // Each child's name is part of its identity inside this extension. Renaming one means it
        // no longer matches the peer's child.
        bindableChildren.add("composites" to _composites)
        bindableChildren.add("backendDeferredComposites" to _backendDeferredComposites)
        bindableChildren.add("closeFileWithCopies" to _closeFileWithCopies)
        bindableChildren.add("selectionChanged" to _selectionChanged)
        bindableChildren.add("requestComposite" to _requestComposite)
        bindableChildren.add("requestOpenedBackendComposites" to _requestOpenedBackendComposites)
    }

    //secondary constructor
    internal constructor(
    ) : this(
        RdMap<RdFileEditorCompositeId, FileEditorCompositeModel>(RdFileEditorCompositeId, FileEditorCompositeModel),
        RdMap<RdFileEditorCompositeId, DeferredCompositeModel>(RdFileEditorCompositeId, DeferredCompositeModel),
        RdSignal<RdFileId>(AbstractPolymorphic(RdFileId)),
        RdSignal<FileEditorManagerEventModel>(FileEditorManagerEventModel),
        RdCall<RequestCompositeQuery, RequestCompositeResponse>(RequestCompositeQuery, AbstractPolymorphic(RequestCompositeResponse)),
        RdCall<Unit, List<OpenedCompositeInformation>>(FrameworkMarshallers.Void, OpenedCompositeInformation.list())
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FileEditorsModel (")
        printer.indent {
            print("composites = "); _composites.print(printer); println()
            print("backendDeferredComposites = "); _backendDeferredComposites.print(printer); println()
            print("closeFileWithCopies = "); _closeFileWithCopies.print(printer); println()
            print("selectionChanged = "); _selectionChanged.print(printer); println()
            print("requestComposite = "); _requestComposite.print(printer); println()
            print("requestOpenedBackendComposites = "); _requestOpenedBackendComposites.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FileEditorsModel   {
        // Every child is deep-cloned polymorphically, so the clone shares no reactive state with
        // this instance.
        return FileEditorsModel(
            _composites.deepClonePolymorphic(),
            _backendDeferredComposites.deepClonePolymorphic(),
            _closeFileWithCopies.deepClonePolymorphic(),
            _selectionChanged.deepClonePolymorphic(),
            _requestComposite.deepClonePolymorphic(),
            _requestOpenedBackendComposites.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

/**
 * Created on first access and then returned from the solution under the key "fileEditorsModel".
 * The peer uses the same string to find it.
 */
val Solution.fileEditorsModel get() = getOrCreateExtension("fileEditorsModel", ::FileEditorsModel)
