/*
 * Reads a configuration's first repository connection and throws when repoConnections is empty.
 */
@file:JvmName("RdDevConfigurationKt")

package circlet.rd.spaceport.devconf

import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RepoConnectionWithBranch

val RdDevConfiguration.repoConnection: RepoConnectionWithBranch get() = repoConnections.first()
