#!/usr/bin/env bash
# Runs Debian's aapt over the app's res (and every unpacked AAR's res): R.java for the app, com.drabetia.common and
# each library package; the resource apk with the assets; and the config Robolectric reads to find them.
# Arguments: project root, folder of unpacked AARs, the app's target folder.
set -euo pipefail
root=$1; aars=$2; target=$3
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
pkgs=com.drabetia.common
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$pkgs" "${res[@]}" "${assets[@]}" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fennovik.biz
PROPS
