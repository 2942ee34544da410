/*
 * Models a quick doc session that both sides of the rd protocol share. It holds an initial info
 * value and an optional text control id, plus three reactive endpoints: a call that fetches info
 * by a string link, a signal that carries navigation args, and a no-argument call that fetches
 * quick doc again. The companion writes and reads the session's RdId, then the two plain fields,
 * then the three endpoints, always in that order. The init blocks flag both calls async and
 * register all three endpoints as bindable children. The public constructor creates fresh
 * endpoints, while read and deepClone pass existing ones to the private constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Server-client contract for quick doc session. Client can fetch quickdoc info by link.
 * 
 *  User can request quick doc again.
 */
class QuickDocSession private constructor(
    val initialInfo: QuickDocElementInfo,
    val textControl: TextControlId?,
    private val _fetchInfoByLink: RdCall<String, QuickDocElementInfo>,
    private val _navigate: RdSignal<QuickDocNavigationArgs>,
    private val _fetchQuickDocAgain: RdCall<Unit, QuickDocElementInfo>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<QuickDocSession> {
        override val _type: KClass<QuickDocSession> = QuickDocSession::class
        
        override val id: RdId get() = RdId(5232015620957025144)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): QuickDocSession  {
            // The id comes first in the stream because write puts it first. It is held here until
            // the session exists, then applied by withId.
            val id = RdId.read(buffer)
            val initialInfo = QuickDocElementInfo.read(ctx, buffer)
            // The text control is read polymorphically, so the concrete subtype chosen by
            // writePolymorphic is rebuilt. The cast only narrows the result back to TextControlId.
            val textControl = buffer.readNullable{ ctx.serializers.readPolymorphic(ctx, buffer, TextControlId)  as TextControlId }
            val fetchInfoByLink = RdCall.read(ctx, buffer, FrameworkMarshallers.String, QuickDocElementInfo)
            val navigate = RdSignal.read(ctx, buffer, QuickDocNavigationArgs)
            val fetchQuickDocAgain = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, QuickDocElementInfo)
            val res = QuickDocSession(initialInfo, textControl, fetchInfoByLink, navigate, fetchQuickDocAgain)
            // This gives the new instance the same RdId the writer sent, so both sides refer to
            // the session by one id.
            res.withId(id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: QuickDocSession)  {
            value.rdid.write(buffer)
            QuickDocElementInfo.write(ctx, buffer, value.initialInfo)
            // writePolymorphic records the runtime type so that readPolymorphic in read can build
            // the same subtype. A null textControl is handled by writeNullable before this lambda
            // runs.
            buffer.writeNullable(value.textControl) { ctx.serializers.writePolymorphic(ctx, buffer, it)}
            RdCall.write(ctx, buffer, value._fetchInfoByLink)
            RdSignal.write(ctx, buffer, value._navigate)
            RdCall.write(ctx, buffer, value._fetchQuickDocAgain)
            
        }
        
        
    }
    //fields
    val fetchInfoByLink : RdCall<String, QuickDocElementInfo> get() = _fetchInfoByLink
    /**
     * Exposed only as ISignal, so callers work with the signal interface, while the RdSignal stays
     * private.
     */
    val navigate : ISignal<QuickDocNavigationArgs> get() = _navigate
    val fetchQuickDocAgain : RdCall<Unit, QuickDocElementInfo> get() = _fetchQuickDocAgain
    //initializer
    init {
        // Only the two calls get the async flag. The navigate signal is left as it is.
        _fetchInfoByLink.async = true
        _fetchQuickDocAgain.async = true
    }
    
    init {
        // Each endpoint is registered under a fixed name. Binding the session then binds these
        // children too.
        bindableChildren.add("fetchInfoByLink" to _fetchInfoByLink)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("fetchQuickDocAgain" to _fetchQuickDocAgain)
    }
    //secondary constructor
    constructor(initialInfo: QuickDocElementInfo, textControl: TextControlId?) : this(
        initialInfo,
        textControl,
        RdCall(FrameworkMarshallers.String, QuickDocElementInfo),
        RdSignal(QuickDocNavigationArgs),
        RdCall(FrameworkMarshallers.Void, QuickDocElementInfo)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("QuickDocSession (")
        printer.indent {
            print("initialInfo = "); initialInfo.print(printer); println()
            print("textControl = "); textControl.print(printer); println()
            print("fetchInfoByLink = "); _fetchInfoByLink.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("fetchQuickDocAgain = "); _fetchQuickDocAgain.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): QuickDocSession   {
        // initialInfo and textControl are passed on by reference. Only the three endpoints are
        // deep-cloned, so the clone does not share them with the original.
        return QuickDocSession(
            initialInfo,
            textControl,
            _fetchInfoByLink.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _fetchQuickDocAgain.deepClonePolymorphic()
        )
    }
}
