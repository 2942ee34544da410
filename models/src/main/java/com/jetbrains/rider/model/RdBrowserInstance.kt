/*
 * Models one browser as a bindable node with six members: its string id, a list of page infos, an
 * integer termination signal, and three calls to attach to a page, close a page and close the
 * browser. The private constructor takes ready-made children so that both the marshaller and
 * `deepClone` can supply them. The public secondary constructor creates fresh ones from the
 * framework marshallers. The `init` block registers every child under a name, so that binding this
 * node also binds them. `write` and `read` handle the id first, then `browserId`, then the five
 * children in a fixed order, and each must mirror the other.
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

class RdBrowserInstance private constructor(
    val browserId: String,
    private val _availablePages: RdList<RdPageInfo>,
    private val _onTermination: RdSignal<Int>,
    private val _attachToPage: RdCall<String, RdConnectedPage>,
    private val _closePage: RdCall<String, Unit>,
    private val _closeBrowser: RdCall<Unit, Unit>
) : RdBindableBase() {
    //fields
    val availablePages: IMutableViewableList<RdPageInfo> get() = _availablePages
    /**
     * The public properties expose only interface types. The concrete Rd objects stay private,
     * where the companion's `write` and `deepClone` reach them directly.
     */
    val onTermination: ISource<Int> get() = _onTermination
    val attachToPage: IRdCall<String, RdConnectedPage> get() = _attachToPage
    val closePage: IRdCall<String, Unit> get() = _closePage
    val closeBrowser: IRdCall<Unit, Unit> get() = _closeBrowser
    //initializer
    init {
        // This registration runs for both constructors, so children passed in by `read` or
        // `deepClone` are registered exactly like freshly created ones. The string keys are the
        // names the children are listed under.
        bindableChildren.add("availablePages" to _availablePages)
        bindableChildren.add("onTermination" to _onTermination)
        bindableChildren.add("attachToPage" to _attachToPage)
        bindableChildren.add("closePage" to _closePage)
        bindableChildren.add("closeBrowser" to _closeBrowser)
    }
    
    //secondary constructor
    constructor(
        browserId: String
    ) : this(
        browserId,
        RdList(RdPageInfo),
        RdSignal(FrameworkMarshallers.Int),
        RdCall(FrameworkMarshallers.String, RdConnectedPage),
        RdCall(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Pretty-printing walks the private children in declaration order, one per indented line.
        printer.println("RdBrowserInstance (")
        printer.indent {
            print("browserId = "); browserId.print(printer); println()
            print("availablePages = "); _availablePages.print(printer); println()
            print("onTermination = "); _onTermination.print(printer); println()
            print("attachToPage = "); _attachToPage.print(printer); println()
            print("closePage = "); _closePage.print(printer); println()
            print("closeBrowser = "); _closeBrowser.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdBrowserInstance   {
        // The clone reuses the `browserId` string and deep-clones each of the five children. It
        // does not call `withId`, unlike `read`.
        return RdBrowserInstance(
            browserId,
            _availablePages.deepClonePolymorphic(),
            _onTermination.deepClonePolymorphic(),
            _attachToPage.deepClonePolymorphic(),
            _closePage.deepClonePolymorphic(),
            _closeBrowser.deepClonePolymorphic()
        )
    }
    
    //companion
    
    companion object : IMarshaller<RdBrowserInstance> {
        override val _type: KClass<RdBrowserInstance> = RdBrowserInstance::class
        /**
         * The type id is rebuilt from this fixed value on every access.
         */
        override val id: RdId get() =  RdId(1810498648716395384)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdBrowserInstance  {
            // The node's own id comes first because `write` emits `value.rdid` before any field.
            val _id = RdId.read(buffer)
            val browserId = buffer.readString()
            // Each child is read with the same marshallers the secondary constructor uses.
            // Reordering these lines without reordering `write` would misread the stream.
            val availablePages_ = RdList.read(ctx, buffer, RdPageInfo)
            val onTermination_ = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            val attachToPage_ = RdCall.read(ctx, buffer, FrameworkMarshallers.String, RdConnectedPage)
            val closePage_ = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Void)
            val closeBrowser_ = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // `withId` attaches the id that was read to the new instance before it is returned.
            return RdBrowserInstance(browserId, availablePages_, onTermination_, attachToPage_, closePage_, closeBrowser_).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdBrowserInstance)  {
            // The order here is id, `browserId`, list, signal, then the three calls, and it must
            // match `read` step for step.
            value.rdid.write(buffer)
            buffer.writeString(value.browserId)
            RdList.write(ctx, buffer, value._availablePages)
            RdSignal.write(ctx, buffer, value._onTermination)
            RdCall.write(ctx, buffer, value._attachToPage)
            RdCall.write(ctx, buffer, value._closePage)
            RdCall.write(ctx, buffer, value._closeBrowser)
        }
        
        
    }
}
