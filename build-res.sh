#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt: R for the app and for each library package,
# the resource package Robolectric reads, and puts each AAR's classes.jar on the class path.
set -euo pipefail
mkdir -p "$1"; target=$(cd "$1" && pwd); frameworkres=$2
base=$(cd "$(dirname "$0")" && pwd)
aars=$target/aar
for a in $(tr ':' '\n' < "$target/dependencies.txt" | grep '\.aar$'); do
  d=$aars/$(basename "$a" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && unzip -qo "$a"); }
done
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
resargs=(); pkgs=()
for d in "$aars"/*/; do
  [ -f "$d/classes.jar" ] && (cd "$target/classes" && unzip -qo "$d/classes.jar")
  if [ -d "$d/res" ]; then
    # this aapt rejects <id name="x"/> in values
    grep -rlZ '<id name=' "$d/res" 2>/dev/null | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
    resargs+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" \
  -I "$frameworkres" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.cynedex
PROPS
