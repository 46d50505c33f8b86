#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in $1: each into $2/<file name>/ (without jni/), and its classes.jar
# and libs/*.jar into the class folder $3. AARs already unpacked are skipped. Then rewrites the freshly unpacked
# res folders for Debian's aapt (AarResFix.java). When JETIFIER_CP holds jetifier-processor's class path, the AARs
# that still refer to the pre-androidx support library (rxlifecycle-components, arouter-api) are first rewritten to
# androidx names (Jetify.java) and the rewritten copy is unpacked.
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
  jetify=
  case "$name" in com.trello.rxlifecycle2.rxlifecycle-components-*|com.alibaba.arouter-api-*) jetify=${JETIFIER_CP:-} ;; esac
  [ -f "$dir/.done" ] && { [ -z "$jetify" ] || [ -f "$dir/.jetified" ]; } && continue
  rm -rf "$dir"; mkdir -p "$dir"
  if [ -n "$jetify" ]; then
    java -cp "$jetify" "$here/Jetify.java" "$aar" "$out/$name.jetified.aar"
    unzip -qo "$out/$name.jetified.aar" -x 'jni/*' -d "$dir"
    rm "$out/$name.jetified.aar"; touch "$dir/.jetified"
  else
    unzip -qo "$aar" -x 'jni/*' -d "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
  done
  [ -d "$dir/res" ] && fresh+=("$dir/res")
  touch "$dir/.done"
done
if [ ${#fresh[@]} -gt 0 ]; then
  java "$here/AarResFix.java" "${fresh[@]}"
fi
