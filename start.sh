#!/usr/bin/env bash
# Starts the launcher as the platform does: through com.intellij.idea.Main (stand-in in stubs/).
# Builds first when there is no build yet (or with BUILD=1). Without a display it runs under Xvfb.
set -e
cd "$(dirname "$0")"
if [ -n "$BUILD" ] || [ ! -f app/target/classpath.txt ]; then
  mvn -q -B package -DskipTests
fi
# The remote worker stand-in that the SSH deploy uploads (built by stubs/, see README).
cmd=(java ${JAVA_OPTS:-} -Didea.bin.path="$PWD/bin" -Dcom.jetbrains.gateway.plugin.path.for.remote.dev.workers="$PWD/stubs/target/remote-dev-workers" -cp "$(cat app/target/classpath.txt)" com.intellij.idea.Main "$@")
if [ -z "$DISPLAY" ]; then
  exec xvfb-run -a -s "-screen 0 1600x1000x24" "${cmd[@]}"
fi
exec "${cmd[@]}"
