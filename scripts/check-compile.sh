#!/bin/bash
# Quick compile check for development: aapt + javac into a private temp dir, so that several people
# can check the same tree at once. Needs one earlier `mvn -o initialize generate-sources` (for
# target/aar-unpacked, target/aar-classes and target/cp.txt). Prints javac's errors; exit code is javac's.
set -uo pipefail
cd "$(dirname "$0")/.."
W=$(mktemp -d /tmp/check-compile.XXXXXX)
trap 'rm -rf "$W"' EXIT
res_args=(); pkgs=(com.pribeto.commonui)
for d in target/aar-unpacked/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$W/r" "$W/out"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$W/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" || exit 1
find src/main/java stubs/java "$W/r" -name '*.java' ! -name 'CacheUtil$$Lambda$*' | grep -vxFf scripts/excluded.txt > "$W/files"
javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -source 8 -target 8 -d "$W/out" \
  -cp "$(cat target/cp.txt):target/aar-classes" @"$W/files" 2>&1 | grep -v '^warning\|^Note:\|bootstrap classpath'
exit ${PIPESTATUS[0]}
