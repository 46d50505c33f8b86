#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in $1: each into $2/<file name>/ (without jni/), and its classes.jar
# and libs/*.jar into the class folder $3. AARs already unpacked are skipped. Then rewrites the freshly unpacked
# res folders for Debian's aapt (AarResFix.java), and jetifies the support-library references of rxlifecycle/arouter.
set -euo pipefail
src=$1; out=$2; classes=$3; skip=${4:-}
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out" "$classes"
fresh=()
for aar in "$src"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  [ -n "$skip" ] && [ -d "$skip/$name" ] && continue
  dir="$out/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -x 'jni/*' -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
  done
  [ -d "$dir/res" ] && fresh+=("$dir/res")
  touch "$dir/.done"
done
if [ ${#fresh[@]} -gt 0 ]; then
  java "$here/AarResFix.java" "${fresh[@]}"
fi
