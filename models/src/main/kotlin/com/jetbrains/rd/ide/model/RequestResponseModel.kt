package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Extension of the documents model through which the frontend's requests go to the backend (each with its id and
 * retry timestamp), their responses come back, and the backend sends the patches of changes it made on its own.
 */
class RequestResponseModel private constructor(
    private val _requests: RdSignal<RdRequests>,
    private val _responses: RdSignal<RdResponses>,
    private val _backendPatches: RdSignal<RdPatchWithMetadata>
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        /**
         * This extension registers no serializers of its own.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }

        /**
         * Returned through serializationHash below as this model's hash.
         */
        const val serializationHash = -3407015259263481543L

    }
    override val serializersOwner: ISerializersOwner get() = RequestResponseModel
    override val serializationHash: Long get() = RequestResponseModel.serializationHash

    //fields
    val requests: ISignal<RdRequests> get() = _requests
    /**
     * Public accessors expose the private RdSignal fields typed as ISignal.
     */
    val responses: ISignal<RdResponses> get() = _responses
    val backendPatches: ISignal<RdPatchWithMetadata> get() = _backendPatches
    //initializer
    init {
        // These names are the keys the signals are bound under, so each must match the peer's name
        // for the same signal.
        bindableChildren.add("requests" to _requests)
        bindableChildren.add("responses" to _responses)
        bindableChildren.add("backendPatches" to _backendPatches)
    }

    //secondary constructor
    internal constructor(
    ) : this(
        RdSignal<RdRequests>(RdRequests),
        RdSignal<RdResponses>(RdResponses),
        RdSignal<RdPatchWithMetadata>(RdPatchWithMetadata)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RequestResponseModel (")
        printer.indent {
            print("requests = "); _requests.print(printer); println()
            print("responses = "); _responses.print(printer); println()
            print("backendPatches = "); _backendPatches.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RequestResponseModel   {
        // Builds a new model around cloned signals, never the originals.
        return RequestResponseModel(
            _requests.deepClonePolymorphic(),
            _responses.deepClonePolymorphic(),
            _backendPatches.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

/**
 * Returns the extension already stored under "requestResponseModel". The internal constructor runs
 * only when none exists yet.
 */
val DocumentsOperationModel.requestResponseModel: RequestResponseModel
    get() = getOrCreateExtension("requestResponseModel", RequestResponseModel::class) { RequestResponseModel() }
