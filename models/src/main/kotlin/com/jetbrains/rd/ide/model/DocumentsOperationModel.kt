package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Root extension holding the documents both sides have open (by id, each with its text controls), with the signals
 * for a document the client failed to open and for documents and text controls the host released.
 */
class DocumentsOperationModel private constructor(
    private val _documents: RdMap<RdDocumentId, RdDocumentModel>,
    private val _clientOpenedWithError: RdSignal<RdDocumentId>,
    private val _hostReleasedDocument: RdSignal<RdDocumentId>,
    private val _hostReleasedEditor: RdSignal<TextControlId>
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        /**
         * Nothing is registered here; create registers the whole IdeRoot set instead.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }


        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): DocumentsOperationModel  {
            return create(lifetime, protocol)
        }

        @JvmStatic
        @Deprecated("Use protocol.documentsOperationModel or revise the extension scope instead", ReplaceWith("protocol.documentsOperationModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): DocumentsOperationModel  {
            // Serializers must be registered before the model binds. Otherwise the polymorphic ids
            // and document models in the map and signals could not be read.
            IdeRoot.register(protocol.serializers)

            return DocumentsOperationModel()
        }


        /**
         * Both sides' hashes must match for the extension to be treated as the same model, so a
         * change to its shape needs a new value.
         */
        const val serializationHash = 4528143052734406127L

    }
    override val serializersOwner: ISerializersOwner get() = DocumentsOperationModel
    override val serializationHash: Long get() = DocumentsOperationModel.serializationHash

    //fields
    val documents: IMutableViewableMap<RdDocumentId, RdDocumentModel> get() = _documents
    val clientOpenedWithError: ISignal<RdDocumentId> get() = _clientOpenedWithError
    val hostReleasedDocument: ISignal<RdDocumentId> get() = _hostReleasedDocument
    val hostReleasedEditor: ISignal<TextControlId> get() = _hostReleasedEditor
    //initializer
    init {
        // These names place each child under the extension, and the peer finds the map and signals
        // by them. Renaming one breaks that link.
        bindableChildren.add("documents" to _documents)
        bindableChildren.add("clientOpenedWithError" to _clientOpenedWithError)
        bindableChildren.add("hostReleasedDocument" to _hostReleasedDocument)
        bindableChildren.add("hostReleasedEditor" to _hostReleasedEditor)
    }

    //secondary constructor
    private constructor(
    ) : this(
        RdMap<RdDocumentId, RdDocumentModel>(AbstractPolymorphic(RdDocumentId), AbstractPolymorphic(RdDocumentModel)),
        RdSignal<RdDocumentId>(AbstractPolymorphic(RdDocumentId)),
        RdSignal<RdDocumentId>(AbstractPolymorphic(RdDocumentId)),
        RdSignal<TextControlId>(AbstractPolymorphic(TextControlId))
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DocumentsOperationModel (")
        printer.indent {
            print("documents = "); _documents.print(printer); println()
            print("clientOpenedWithError = "); _clientOpenedWithError.print(printer); println()
            print("hostReleasedDocument = "); _hostReleasedDocument.print(printer); println()
            print("hostReleasedEditor = "); _hostReleasedEditor.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DocumentsOperationModel   {
        // Each child is cloned polymorphically, so the copy shares no map or signal with this
        // instance.
        return DocumentsOperationModel(
            _documents.deepClonePolymorphic(),
            _clientOpenedWithError.deepClonePolymorphic(),
            _hostReleasedDocument.deepClonePolymorphic(),
            _hostReleasedEditor.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

/**
 * getOrCreateExtension keeps one instance per protocol. The first access builds it and later ones
 * return the same object.
 */
val IProtocol.documentsOperationModel: DocumentsOperationModel
    get() = getOrCreateExtension(DocumentsOperationModel::class) {
        // create is deprecated in favour of this property, and this is the one place meant to call
        // it.
        @Suppress("DEPRECATION")
        DocumentsOperationModel.create(lifetime, this)
    }
