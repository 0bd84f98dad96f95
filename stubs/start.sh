#!/usr/bin/env bash
# Starts every stub server in stubs/*/server.py in the background (each binds the loopback address
# that stubs/hosts gives its host; one whose address is taken already runs and exits); waits until
# each answers.
cd "$(dirname "$0")"
for s in */server.py; do
  [ -f "$s" ] || continue
  name=${s%/server.py}
  nohup python3 "$PWD/$name/server.py" > "/tmp/stub-$name.log" 2>&1 &
done
for s in */server.py; do
  [ -f "$s" ] || continue
  python3 "$s" --wait || { echo "stub ${s%/server.py} did not start"; cat "/tmp/stub-${s%/server.py}.log"; exit 1; }
done
