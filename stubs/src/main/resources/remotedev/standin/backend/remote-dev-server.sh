#!/bin/sh
# Stand-in for an IDE backend's bin/remote-dev-server.sh, in the backend archive that the product-list
# stand-in builds. Commands:
#   run <project> [<link to project>] [-l <host>] [-p <port>]
#                                            start the backend (remotedev.standin.backend.BackendMain) on the
#                                            project: it listens on the port (a free loopback one by default)
#                                            and publishes its status
#   cwmHostStatus <project> --writeJson <f>  write the status JSON of the backend running on the project to <f>
#   status <project>                         print that status JSON
#   exit <project>                           stop the backend running on the project
IDE_HOME=$(cd "$(dirname "$0")/.." && pwd)
CACHE="${XDG_CACHE_HOME:-$HOME/.cache}/JetBrains/RemoteDev"
JAVA=java
[ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/java" ] && JAVA="$JAVA_HOME/bin/java"

field() { sed -n "s/.*\"$1\" *: *\"\\([^\"]*\\)\".*/\\1/p" "$IDE_HOME/product-info.json" | head -n 1; }
CODE=$(field productCode)
BUILD=$(field buildNumber)
running_pid() {
  for f in "$CACHE"/active/*.project; do
    [ -f "$f" ] || continue
    pid=$(basename "$f" .project)
    if [ "$(cat "$f" 2>/dev/null)" = "$1" ] && kill -0 "$pid" 2>/dev/null; then echo "$pid"; return 0; fi
  done
  return 1
}
status() {
  if pid=$(running_pid "$1") && [ -f "$CACHE/active/$pid.json" ]; then
    cat "$CACHE/active/$pid.json"
  else
    printf '{"appPid":-1,"appVersion":"%s-%s","unattendedMode":false,"idePath":"%s","projects":[]}\n' "$CODE" "$BUILD" "$IDE_HOME"
  fi
}

command="$1"
[ $# -gt 0 ] && shift
case "$command" in
  run)
    [ -n "$1" ] || { echo "Usage: remote-dev-server.sh run <project>" >&2; exit 2; }
    LOGS="$CACHE/logs/$CODE/$(basename "$1")-$(printf '%s' "$1" | cksum | cut -d' ' -f1)"
    if [ -f "$IDE_HOME/bin/do-not-start" ]; then
      { echo "###FailureReason###"; echo "The backend failed to start: $(cat "$IDE_HOME/bin/do-not-start")"; echo "###FailureReasonEnd###"; } >&2
      exit 1
    fi
    PROJECT="$1"; shift
    PORT=0
    while [ $# -gt 0 ]; do
      case "$1" in
        -p) PORT="$2"; shift 2 ;;
        -l) shift 2 ;;
        *) shift ;;
      esac
    done
    # The command line ends as the IDE backend's does (its main class, command and project): the launcher's process
    # checks on the host look for it.
    exec "$JAVA" -cp "$IDE_HOME/lib/backend.jar" remotedev.standin.backend.BackendMain "$IDE_HOME" "$CACHE" "$LOGS" "$CODE" "$BUILD" "$PROJECT" "$PORT" \
      com.intellij.idea.Main cwmHostNoLobby "$PROJECT" ;;
  cwmHostStatus)
    project="$1"; shift
    [ "$1" = --writeJson ] && [ -n "$2" ] || { echo "Usage: remote-dev-server.sh cwmHostStatus <project> --writeJson <file>" >&2; exit 2; }
    status "$project" > "$2" ;;
  status) status "$1" ;;
  exit|stop)
    pid=$(running_pid "$1") || exit 0
    kill "$pid"
    i=0
    while kill -0 "$pid" 2>/dev/null && [ $i -lt 50 ]; do sleep 0.2; i=$((i + 1)); done
    kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
    rm -f "$CACHE/active/$pid.json" "$CACHE/active/$pid.project"
    exit 0 ;;
  *) echo "Unknown command: $command" >&2; exit 2 ;;
esac
