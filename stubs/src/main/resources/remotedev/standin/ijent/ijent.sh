#!/bin/sh
# Stand-in for the IJent binary that the launcher deploys into a target (see IjentDeploy.kt): started with
# grpc-stdio-server, it reads one request from its standard input and runs the command it names, with the
# rest of its input as the command's input. The request is lines: working folder (may be empty), 1 when the
# command wants a terminal, the number of environment entries and the entries (NAME=value), the number of
# arguments and the arguments.
[ "$1" = grpc-stdio-server ] || { echo "Usage: $0 grpc-stdio-server" >&2; exit 2; }
IFS= read -r dir
IFS= read -r pty
IFS= read -r n
i=0
while [ "$i" -lt "$n" ]; do IFS= read -r entry; export "$entry"; i=$((i + 1)); done
IFS= read -r n
set --
i=0
while [ "$i" -lt "$n" ]; do IFS= read -r arg; set -- "$@" "$arg"; i=$((i + 1)); done
if [ -n "$dir" ]; then cd "$dir" || exit 127; fi
if [ "$pty" = 1 ] && command -v script >/dev/null 2>&1; then
  line=""
  for arg in "$@"; do line="$line '$(printf '%s' "$arg" | sed "s/'/'\\\\''/g")'"; done
  exec script -qfec "$line" /dev/null
fi
exec "$@"
