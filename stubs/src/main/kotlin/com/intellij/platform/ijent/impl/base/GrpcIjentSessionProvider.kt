// Stand-in for IJent's session provider over gRPC (the session functions are in the first commit; its logs are
// under this class's name).
package com.intellij.platform.ijent.impl.base

class GrpcIjentSessionProvider
