#!/bin/bash
# Builds the JNI stand-ins in stubs/native (see each .c file's header) into the given folder,
# which surefire puts on java.library.path.
set -euo pipefail
out=${1:-target/native}
mkdir -p "$out"
cd "$(dirname "$0")"
JH=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
for c in *.c; do
  [ -f "$c" ] || continue
  lib=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$out/lib$lib.so" "$c" $(grep -o '^// LIBS: .*' "$c" | cut -c10-)
done
