package circlet.rd.spaceport.devconf

import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.spaceport.devenv.CreateDevConfBasedDevEnvMessages

/**
 * The branch the template checks out when none is given: its repository's branch, else the
 * repository's default branch.
 */
fun CreateDevConfBasedDevEnvMessages.branchPlaceholder(template: RdDevConfiguration?): String =
    template?.repoConnections?.firstOrNull()?.branch?.let { branch(it) } ?: defaultBranch()
