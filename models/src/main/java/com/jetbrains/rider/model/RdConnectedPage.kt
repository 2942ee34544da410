/*
 * Defines a page model that the rd protocol keeps in sync, keyed by a plain `pageId` string and
 * holding two synchronized lists, three signals and one call with no argument and no result. The
 * companion marshaller writes the entity id, then `pageId`, then each child in one fixed order,
 * and `read` consumes them in that same order. Public properties hand out narrower interfaces over
 * the private children. Both `init` blocks run for every instance, so the marshaller-built and the
 * freshly built page are registered the same way.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdConnectedPage private constructor(
    val pageId: String,
    private val _availableMonoRuntimes: RdList<RdMonoRuntimeInfo>,
    private val _connectedMonoRuntimes: RdList<Int>,
    private val _onRefresh: RdSignal<Unit>,
    private val _onNavigate: RdSignal<String>,
    private val _onDestroy: RdSignal<Int>,
    private val _close: RdCall<Unit, Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdConnectedPage> {
        override val _type: KClass<RdConnectedPage> = RdConnectedPage::class
        
        /**
         * Type identity used when this model is serialized polymorphically; the getter builds a
         * new `RdId` on each access, and the value must not change or the two sides stop
         * recognising the type.
         */
        override val id: RdId get() = RdId(3860291320271245203)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdConnectedPage {
            // The entity id comes first because `write` emits `rdid` first; each following read
            // must match the position of the corresponding write, or every later field is decoded
            // from the wrong bytes.
            val _id = RdId.read(buffer)
            val pageId = buffer.readString()
            val availableMonoRuntimes = RdList.read(ctx, buffer, RdMonoRuntimeInfo)
            val connectedMonoRuntimes = RdList.read(ctx, buffer, FrameworkMarshallers.Int)
            val onRefresh = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val onNavigate = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val onDestroy = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            val close = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // `withId` gives the rebuilt page the id read from the wire, so it lines up with the
            // same entity on the other side.
            val res = RdConnectedPage(pageId, availableMonoRuntimes, connectedMonoRuntimes, onRefresh, onNavigate, onDestroy, close).withId(_id)
            return res
        }
        
        /**
         * Writes the children themselves, not snapshots of their values, in the exact order `read`
         * expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdConnectedPage)  {
            value.rdid.write(buffer)
            buffer.writeString(value.pageId)
            RdList.write(ctx, buffer, value._availableMonoRuntimes)
            RdList.write(ctx, buffer, value._connectedMonoRuntimes)
            RdSignal.write(ctx, buffer, value._onRefresh)
            RdSignal.write(ctx, buffer, value._onNavigate)
            RdSignal.write(ctx, buffer, value._onDestroy)
            RdCall.write(ctx, buffer, value._close)
        }
        
        
    }
    //fields
    val availableMonoRuntimes: IMutableViewableList<RdMonoRuntimeInfo> get() = _availableMonoRuntimes
    /**
     * Exposed as the list interface so callers can change and watch the list without reaching the
     * concrete `RdList`.
     */
    val connectedMonoRuntimes: IMutableViewableList<Int> get() = _connectedMonoRuntimes
    /**
     * As an `ISource`, outside code can subscribe to the signal but cannot fire it through this
     * property.
     */
    val onRefresh: ISource<Unit> get() = _onRefresh
    val onNavigate: ISource<String> get() = _onNavigate
    val onDestroy: ISource<Int> get() = _onDestroy
    /**
     * The call takes `Unit` and returns `Unit`, matching the two `Void` marshallers used to build
     * and read it.
     */
    val close: IRdCall<Unit, Unit> get() = _close
    //initializer
    init {
        // Set in the first `init` block, so both lists carry this flag before the next block
        // registers them.
        _availableMonoRuntimes.optimizeNested = true
        _connectedMonoRuntimes.optimizeNested = true
    }
    
    init {
        // Each child is registered under a name so that binding this page binds it too; a child
        // missing from this list would not be bound with the page.
        bindableChildren.add("availableMonoRuntimes" to _availableMonoRuntimes)
        bindableChildren.add("connectedMonoRuntimes" to _connectedMonoRuntimes)
        bindableChildren.add("onRefresh" to _onRefresh)
        bindableChildren.add("onNavigate" to _onNavigate)
        bindableChildren.add("onDestroy" to _onDestroy)
        bindableChildren.add("close" to _close)
    }
    
    //secondary constructor
    constructor(
        pageId: String
    ) : this(
        pageId,
        RdList(RdMonoRuntimeInfo),
        RdList(FrameworkMarshallers.Int),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.String),
        RdSignal(FrameworkMarshallers.Int),
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a multi-line form: the type name, one indented `name = value` line per member,
        // then a closing parenthesis.
        printer.println("RdConnectedPage (")
        printer.indent {
            print("pageId = "); pageId.print(printer); println()
            print("availableMonoRuntimes = "); _availableMonoRuntimes.print(printer); println()
            print("connectedMonoRuntimes = "); _connectedMonoRuntimes.print(printer); println()
            print("onRefresh = "); _onRefresh.print(printer); println()
            print("onNavigate = "); _onNavigate.print(printer); println()
            print("onDestroy = "); _onDestroy.print(printer); println()
            print("close = "); _close.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdConnectedPage   {
        // Keeps the same `pageId` string but clones every child; unlike `read`, no `withId` is
        // applied, so the copy carries no id from the original.
        return RdConnectedPage(
            pageId,
            _availableMonoRuntimes.deepClonePolymorphic(),
            _connectedMonoRuntimes.deepClonePolymorphic(),
            _onRefresh.deepClonePolymorphic(),
            _onNavigate.deepClonePolymorphic(),
            _onDestroy.deepClonePolymorphic(),
            _close.deepClonePolymorphic()
        )
    }
}
