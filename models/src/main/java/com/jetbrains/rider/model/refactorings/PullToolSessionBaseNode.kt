/*
 * Declares the abstract base for a node in a pull tool session. Each node carries an icon, a text
 * and a list of possible fixes, plus reactive members for resolution text, an enabled flag, a
 * selected fix and a navigate signal. When a peer sends a subtype this side does not know, the
 * companion reads the shared fields. It wraps them, with the leftover bytes, in
 * PullToolSessionBaseNode_Unknown. The init block registers the four reactive members as bindable
 * children under fixed names so they bind together with the node.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal

abstract class PullToolSessionBaseNode (
    val icon: IconModel,
    val text: String,
    protected val _resolutionText: RdOptionalProperty<String>,
    protected val _isEnabled: RdOptionalProperty<Boolean>,
    val possibleFixes: List<String>,
    protected val _selectedFix: RdOptionalProperty<Int>,
    protected val _navigate: RdSignal<Unit>
) : RdBindableBase()
{
    /**
     * Each public accessor exposes the read-only interface over its protected backing member,
     * which subclasses and marshallers use directly.
     */
    val resolutionText: IOptProperty<String> get() = _resolutionText
    val isEnabled: IOptProperty<Boolean> get() = _isEnabled
    val selectedFix: IOptProperty<Int> get() = _selectedFix
    val navigate: ISignal<Unit> get() = _navigate
    
    //companion
    
    companion object : IAbstractDeclaration<PullToolSessionBaseNode> {
        /**
         * size is the object's declared length in bytes counted from where its id begins, which is
         * why the start position is captured before anything is read.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): PullToolSessionBaseNode  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // The icon is read polymorphically, so its concrete type is resolved through the
            // context's serializers.
            val icon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            val text = buffer.readString()
            val resolutionText = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // possibleFixes is a plain list, not a reactive member, so it is fixed once read and
            // is not registered as a bindable child.
            val possibleFixes = buffer.readList { buffer.readString() }
            val selectedFix = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val navigate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // the rest of the object up to its declared size is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The wrapper keeps the peer's unknownId as its type id, and withId keeps the object
            // id that was read.
            return PullToolSessionBaseNode_Unknown(
                icon,
                text,
                resolutionText,
                isEnabled,
                possibleFixes,
                selectedFix,
                navigate,
                unknownId,
                unknownBytes
            ).withId(_id)
        }
        
        private val __StringSerializer = FrameworkMarshallers.String
    }
    
    init {
        _resolutionText.optimizeNested = true
        _isEnabled.optimizeNested = true
        _selectedFix.optimizeNested = true
        bindableChildren.add("resolutionText" to _resolutionText)
        bindableChildren.add("isEnabled" to _isEnabled)
        bindableChildren.add("selectedFix" to _selectedFix)
        bindableChildren.add("navigate" to _navigate)
    }
}
