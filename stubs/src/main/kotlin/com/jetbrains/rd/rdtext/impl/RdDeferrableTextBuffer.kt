// Stand-in for the rd framework's RdDeferrableTextBuffer: a text buffer over the bound state it
// delegates to.
package com.jetbrains.rd.rdtext.impl

import com.jetbrains.rd.framework.IRdBindable

class RdDeferrableTextBuffer(val delegatedBy: IRdBindable) : IRdBindable by delegatedBy {
  override fun deepClone(): RdDeferrableTextBuffer = RdDeferrableTextBuffer(delegatedBy.deepClone())
}
