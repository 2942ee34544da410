#!/bin/sh
# Stand-in for the remote worker helper that the launcher uploads to a host (remote-dev-worker-<os>-<arch>):
# a POSIX shell script doing the work of each command that GoHighLevelHostAccessor and GoWorkerDeployer send.
# Plain commands answer on stdout; list and structured answers are JSON lines:
#   {"type":"single","data":"..."}  {"type":"multi","data":["...",...]}  {"type":"error","errorCode":"...","data":"..."}
# Backends live under $CACHE/dist, their status files under $CACHE/active and $CACHE/recent (written by the
# backend's remote-dev-server.sh), logs under $CACHE/logs.

CACHE_HOME="${XDG_CACHE_HOME:-$HOME/.cache}"
CACHE="$CACHE_HOME/JetBrains/RemoteDev"

json_str() {
  printf '%s' "$1" | sed -e 's/\\/\\\\/g' -e 's/"/\\"/g' -e 's/	/\\t/g' -e 's/\r/\\r/g' | awk 'BEGIN { ORS = "" } NR > 1 { print "\\n" } { print }'
}
single() { printf '{"type":"single","data":"%s"}\n' "$(json_str "$1")"; }
# items on stdin, one per line
multi() {
  printf '{"type":"multi","data":['
  sep=""
  while IFS= read -r item; do
    printf '%s"%s"' "$sep" "$(json_str "$item")"
    sep=","
  done
  printf ']}\n'
}
fail() { printf '{"type":"error","errorCode":"%s","data":"%s"}\n' "$1" "$(json_str "$2")"; echo "$2" >&2; exit 1; }
bool() { if "$@"; then echo true; else echo false; fi; }
alive() { [ -n "$1" ] && kill -0 "$1" 2>/dev/null; }
logs_dir() { # product code, project path
  echo "$CACHE/logs/$1/$(basename "$2")-$(printf '%s' "$2" | cksum | cut -d' ' -f1)"
}
launcher() { echo "$1/bin/remote-dev-server.sh"; }
# pid of the running backend of a project (from $CACHE/active/<pid>.project)
backend_pid() {
  for f in "$CACHE"/active/*.project; do
    [ -f "$f" ] || continue
    pid=$(basename "$f" .project)
    if [ "$(cat "$f" 2>/dev/null)" = "$1" ] && alive "$pid"; then echo "$pid"; return 0; fi
  done
  return 1
}
product_info_field() { # file, field
  printf '%s\n' "$(sed -n "s/.*\"$2\" *: *\"\\([^\"]*\\)\".*/\\1/p" "$1" | head -n 1)"
}
ide_info() { # ide dir
  pi=$(cat "$1/product-info.json")
  printf '{"idePath":"%s","linkPath":"","productInfo":"%s"}' "$(json_str "$1")" "$(json_str "$pi")"
}
installed_ides() {
  for d in "$CACHE"/dist/*/; do
    d=${d%/}
    [ -f "$d/product-info.json" ] && [ -f "$d/.expandSucceeded" ] && ide_info "$d" && echo
  done
}
statuses() { # active|recent
  for f in "$CACHE/$1"/*.json; do
    [ -f "$f" ] || continue
    if [ "$1" = active ] && ! alive "$(basename "$f" .json)"; then rm -f "$f" "${f%.json}.project"; continue; fi
    # a backend that ends meanwhile takes its file with it
    status=$(cat "$f" 2>/dev/null) || continue
    printf '%s\n' "$status"
  done
}

command="$1"
[ $# -gt 0 ] && shift
IDE= PROJECT= PATH_ARG= PID= ROOT= DEPTH=1 DIRS_ONLY= FILES_ONLY= EXCLUDE= DIRECTORY= FILE= ARCHIVE= DEST=
STDOUT_FILE=/dev/null STDERR_FILE=/dev/null LINK= CODE= URI= OUTPUT_STRING= INPUT_STRING= SEPARATOR=
for arg in "$@"; do
  case "$arg" in
    --ide-path=*) IDE=${arg#*=} ;;
    --project-path=*) PROJECT=${arg#*=} ;;
    --path=*) PATH_ARG=${arg#*=} ;;
    --pid=*) PID=${arg#*=} ;;
    --root=*) ROOT=${arg#*=} ;;
    --max-depth=*) DEPTH=${arg#*=} ;;
    --dirs-only=*) DIRS_ONLY=${arg#*=} ;;
    --files-only=*) FILES_ONLY=${arg#*=} ;;
    --exclude-pattern=*) EXCLUDE=${arg#*=} ;;
    --directory=*) DIRECTORY=${arg#*=} ;;
    --file=*) FILE=${arg#*=} ;;
    --archive-path=*) ARCHIVE=${arg#*=} ;;
    --destination=*) DEST=${arg#*=} ;;
    --stdout-file=*) STDOUT_FILE=${arg#*=} ;;
    --stderr-file=*) STDERR_FILE=${arg#*=} ;;
    --project-link=*|--link-path=*) LINK=${arg#*=} ;;
    --product-code=*) CODE=${arg#*=} ;;
    --uri=*) URI=${arg#*=} ;;
    --output-string=*) OUTPUT_STRING=${arg#*=} ;;
    --input-string=*) INPUT_STRING=${arg#*=} ;;
    --separator=*) SEPARATOR=${arg#*=} ;;
    *) fail BAD_ARGUMENT "Unknown argument: $arg" ;;
  esac
done

case "$command" in
  exists)
    if [ "$DIRECTORY" = true ]; then bool test -d "$PATH_ARG"
    elif [ "$FILE" = true ]; then bool test -f "$PATH_ARG"
    else bool test -e "$PATH_ARG"; fi ;;
  readlink) readlink -m -- "$PATH_ARG" ;;
  env) env ;;
  available-space) df -Pk -- "$PATH_ARG" | awk 'NR == 2 { printf "%.0f\n", $4 * 1024 }' ;;
  available-memory) awk '/^MemTotal:/ { print $2 }' /proc/meminfo ;;
  cpu-count) nproc ;;
  create-dir) mkdir -p -- "$PATH_ARG" ;;
  create-file) mkdir -p -- "$(dirname -- "$PATH_ARG")" && touch -- "$PATH_ARG" ;;
  remove-path) rm -rf -- "$PATH_ARG" ;;
  get-sha256) sha256sum -- "$PATH_ARG" | cut -d' ' -f1 ;;
  pid-alive) bool alive "$PID" ;;
  lock-support)
    mkdir -p "$CACHE" && if command -v flock >/dev/null 2>&1 && flock -n "$CACHE/.lock-check" true; then echo true; else echo false; fi ;;
  can-download)
    if command -v curl >/dev/null 2>&1 || command -v wget >/dev/null 2>&1; then echo true; else echo "Neither curl nor wget is installed"; fi ;;
  can-unarchive)
    if command -v tar >/dev/null 2>&1 && command -v gzip >/dev/null 2>&1; then echo true; else echo "tar and gzip are needed to unpack $ARCHIVE"; fi ;;
  content-length)
    if command -v curl >/dev/null 2>&1; then curl -sIL -- "$URI" | tr -d '\r' | awk 'tolower($1) == "content-length:" { v = $2 } END { print v }'
    else wget -q --spider -S -- "$URI" 2>&1 | awk 'tolower($1) == "content-length:" { v = $2 } END { print v }'; fi ;;
  expand-archive) mkdir -p -- "$DEST" && tar -xzf "$ARCHIVE" -C "$DEST" --strip-components=1 ;;
  get-dist-dir) echo "$CACHE/dist" ;;
  get-path)
    case "$PATH_ARG" in
      cache) echo "$CACHE_HOME/JetBrains" ;;
      config) echo "${XDG_CONFIG_HOME:-$HOME/.config}/JetBrains" ;;
      *) fail BAD_ARGUMENT "Unknown path kind: $PATH_ARG" ;;
    esac ;;
  product-code) product_info_field "$IDE/product-info.json" productCode ;;
  get-logs-dir) logs_dir "$CODE" "$PROJECT" ;;
  get-common-logs-dir) echo "$CACHE/logs/$(product_info_field "$IDE/product-info.json" productCode)" ;;
  host-launch)
    mkdir -p -- "$(dirname -- "$STDOUT_FILE")" "$(dirname -- "$STDERR_FILE")"
    if [ -n "$LINK" ]; then set -- "$PROJECT" "$LINK"; else set -- "$PROJECT"; fi
    # the backend outlives this command and its terminal: hang-ups are ignored from the fork on
    trap '' HUP
    nohup setsid "$(launcher "$IDE")" run "$@" >"$STDOUT_FILE" 2>"$STDERR_FILE" </dev/null & ;;
  host-status)
    out="${TMPDIR:-/tmp}/cwmHostStatus.$$"
    if "$(launcher "$IDE")" cwmHostStatus "$PROJECT" --writeJson "$out" >/dev/null 2>&1 && [ -s "$out" ]; then
      single "$(cat "$out")"; rm -f "$out"
    else
      rm -f "$out"; fail STATUS_FAILED "Status of the backend at $IDE is not available"
    fi ;;
  backend-pid) backend_pid "$PROJECT" || fail NO_BACKEND "No backend runs for $PROJECT" ;;
  backend-host-alive|backend-status-alive) if backend_pid "$PROJECT" >/dev/null; then echo true; else echo false; fi ;;
  kill-backend|backend-shutdown)
    "$(launcher "$IDE")" exit "$PROJECT" || fail KILL_FAILED "Failed to stop the backend of $PROJECT" ;;
  get-jstack)
    pid=$(backend_pid "$PROJECT") || fail NO_BACKEND "No backend runs for $PROJECT"
    if command -v jstack >/dev/null 2>&1; then jstack "$pid"; else echo "jstack is not available on this host (backend pid $pid)"; fi ;;
  invalidate-caches-support) echo false ;;
  invalidate-caches) echo "Caches of $IDE are not kept by this backend" ;;
  installed-ides) installed_ides | multi ;;
  installed-ides-with-projects)
    for d in "$CACHE"/dist/*/; do
      d=${d%/}
      [ -f "$d/product-info.json" ] && [ -f "$d/.expandSucceeded" ] || continue
      st=$(statuses recent | grep -F "\"idePath\":\"$(json_str "$d")\"" | while IFS= read -r s; do printf ',"%s"' "$(json_str "$s")"; done)
      pi=$(cat "$d/product-info.json")
      printf '{"idePath":"%s","linkPath":"","productInfo":"%s","statuses":[%s]}\n' "$(json_str "$d")" "$(json_str "$pi")" "${st#,}"
    done | multi ;;
  remove-ide) rm -rf -- "$IDE"; [ -n "$LINK" ] && rm -f -- "$LINK"; true ;;
  recent-projects) statuses recent | multi ;;
  active-projects) statuses active | multi ;;
  remove-recent-project)
    for f in "$CACHE"/recent/*.project; do
      [ -f "$f" ] && [ "$(cat "$f" 2>/dev/null)" = "$PROJECT" ] && rm -f "$f" "${f%.project}.json"
    done; true ;;
  recent-projects-data)
    rs=$(statuses recent | while IFS= read -r s; do printf ',"%s"' "$(json_str "$s")"; done)
    pids=$(for f in "$CACHE"/active/*.json; do [ -f "$f" ] && alive "$(basename "$f" .json)" && printf ',%s' "$(basename "$f" .json)"; done)
    ides=$(installed_ides | while IFS= read -r i; do [ -n "$i" ] && printf ',%s' "$i"; done)
    single "{\"rawStatuses\":[${rs#,}],\"alivePids\":[${pids#,}],\"installedIdes\":[${ides#,}]}" ;;
  list-files)
    [ -d "$ROOT" ] || fail NOT_FOUND "No directory $ROOT"
    if [ "$DIRS_ONLY" = true ]; then type="-type d"; elif [ "$FILES_ONLY" = true ]; then type="-type f"; else type=""; fi
    find "$ROOT" -mindepth 1 -maxdepth "$DEPTH" $type 2>/dev/null | { if [ -n "$EXCLUDE" ]; then grep -Ev -- "$EXCLUDE"; else cat; fi; } |
      while IFS= read -r p; do
        if [ -d "$p" ]; then d=true; else d=false; fi
        printf '{"path":"%s","isDir":%s}\n' "$(json_str "$p")" "$d"
      done | multi ;;
  port-forwarding-test)
    perl -MIO::Socket::INET -e '
      $| = 1;
      my $server = IO::Socket::INET->new(LocalAddr => "127.0.0.1", LocalPort => 0, Listen => 1, ReuseAddr => 1) or die "listen: $!";
      print $server->sockport, "\n";
      $SIG{ALRM} = sub { die "no connection\n" }; alarm 30;
      my $client = $server->accept or die "accept: $!";
      my $hello = ""; $client->read($hello, 5);
      print $client "ACK" if $hello eq "HELLO";
      close $client;' ;;
  worker-check)
    echo HELLO_STDOUT
    echo HELLO_STDERR >&2
    printf '{"type":"error","errorCode":"TEST","data":"ERROR_TEST"}\n'
    exit 1 ;;
  simple-json-output) single "$OUTPUT_STRING" ;;
  multi-json-output) printf '%s' "$INPUT_STRING" | awk -v RS="$SEPARATOR" '{ print }' | multi ;;
  *) fail UNKNOWN_COMMAND "Unknown command: $command" ;;
esac
