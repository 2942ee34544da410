/*
 * Bindable rd model exposing two asynchronous remote calls. startPauseSession takes no argument
 * and returns a BackendDebugPauseSessionModel, and getHotReloadDelta takes an Int and returns a
 * list of BackendHotReloadDelta. The public constructor builds fresh calls with their serializers,
 * while the marshaller's read rebuilds them from the buffer. Both paths, and deepClone too, go
 * through the private constructor. That constructor is the one place where the calls are stored,
 * marked async and registered as bindable children.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BackendDebugHotReloadService : RdBindableBase {
    companion object : IMarshaller<BackendDebugHotReloadService> {
        override val _type: KClass<BackendDebugHotReloadService> = BackendDebugHotReloadService::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-689988759683196031)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendDebugHotReloadService  {
            // The id comes first because write emits rdid before the calls; withId then attaches
            // it to the rebuilt instance.
            val _id = RdId.read(buffer)
            val startPauseSession = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, BackendDebugPauseSessionModel)
            // The request is serialized as an Int and the response with the shared list
            // serializer; these must match what the public constructor uses.
            val getHotReloadDelta = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __BackendHotReloadDeltaListSerializer)
            return BackendDebugHotReloadService(startPauseSession, getHotReloadDelta).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendDebugHotReloadService)  {
            value.rdid.write(buffer)
            // The calls are written in the same order read reads them: startPauseSession first,
            // then getHotReloadDelta.
            RdCall.write(ctx, buffer, value._startPauseSession)
            RdCall.write(ctx, buffer, value._getHotReloadDelta)
        }

        /**
         * Built once from BackendHotReloadDelta's element serializer and shared by read and the
         * public constructor.
         */
        private val __BackendHotReloadDeltaListSerializer: ISerializer<List<BackendHotReloadDelta>> = BackendHotReloadDelta.list()
    }
    //fields
    val startPauseSession: RdCall<Unit, BackendDebugPauseSessionModel> get() = _startPauseSession
    /**
     * Public read-only views; the marshaller and deepClone use the private backing fields
     * directly.
     */
    val getHotReloadDelta: RdCall<Int, List<BackendHotReloadDelta>> get() = _getHotReloadDelta
    private val _startPauseSession: RdCall<Unit, BackendDebugPauseSessionModel>
    private val _getHotReloadDelta: RdCall<Int, List<BackendHotReloadDelta>>
    //secondary constructor
    private constructor(
        startPauseSession: RdCall<Unit, BackendDebugPauseSessionModel>,
        getHotReloadDelta: RdCall<Int, List<BackendHotReloadDelta>>
    ) : super() {
        _startPauseSession = startPauseSession
        _getHotReloadDelta = getHotReloadDelta
        // Marking async here means every instance gets the flag, whether it was created by read,
        // by the public constructor or by deepClone.
        _startPauseSession.async = true
        _getHotReloadDelta.async = true
        // Registering the calls as bindable children lets them bind along with this model; the
        // string keys are the field names.
        bindableChildren.add("startPauseSession" to _startPauseSession)
        bindableChildren.add("getHotReloadDelta" to _getHotReloadDelta)
    }

    constructor(
    ) : this(
        RdCall<Unit, BackendDebugPauseSessionModel>(FrameworkMarshallers.Void, BackendDebugPauseSessionModel),
        RdCall<Int, List<BackendHotReloadDelta>>(FrameworkMarshallers.Int, __BackendHotReloadDeltaListSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendDebugHotReloadService (")
        printer.indent {
            print("startPauseSession = "); _startPauseSession.print(printer); println()
            print("getHotReloadDelta = "); _getHotReloadDelta.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BackendDebugHotReloadService   {
        // Each call is cloned and passed through the private constructor, so the clone is marked
        // async and registered again; it carries no id over from this instance.
        return BackendDebugHotReloadService(
            _startPauseSession.deepClonePolymorphic(),
            _getHotReloadDelta.deepClonePolymorphic()
        )
    }
}
