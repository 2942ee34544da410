// Stand-in for the rd framework's IInternRoot: a table of values sent once and then referred to by id.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.impl.InternId

interface IInternRoot<TBase : Any> {
  /** The id of [value], interning it now when it is new; an invalid id when it can't be shared. */
  fun intern(value: TBase): InternId

  fun <T : TBase> unIntern(id: InternId): T

  fun tryGetInterned(value: TBase): InternId
}
