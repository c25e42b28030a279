#!/usr/bin/env bash
# Android part of the build: unpacks each AAR of the class path (its classes.jar into the build's
# classes, its res/ for aapt), then Debian's aapt makes R for the app and each AAR package with
# resources, and the resources APK that Robolectric reads through test_config.properties.
# Usage: build/aapt.sh OUT_DIR (OUT_DIR/aars.txt lists the AARs, as the dependency plugin writes it)
set -euo pipefail
out=$1; cp=$(cat "$out/aars.txt")
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/aapt"
res=(-S "$root/src/main/res")
pkgs=()
IFS=: read -ra entries <<< "$cp"
for f in "${entries[@]}"; do
  [[ $f == *.aar ]] || continue
  # the group's last part keeps android.arch.core:runtime and android.arch.lifecycle:runtime apart
  d="$out/aar/$(basename "$(dirname "$(dirname "$(dirname "$f")")")")-$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
r="$out/generated-sources/aapt/com/dorvalix/communityclient/R.java"
before=$(md5sum "$r" 2>/dev/null || true)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  ${extra:+--extra-packages "$extra"} \
  -J "$out/generated-sources/aapt" -F "$out/resources.ap_"
# the compiler builds again only sources newer than their classes, and those classes hold R's ids as
# constants: when R changes, the app's and the tests' classes go, to be compiled against it
[ "$before" = "$(md5sum "$r")" ] || rm -rf "$out/classes/com/dorvalix" "$out/test-classes/com/dorvalix"
mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.dorvalix.communityclient
PROPS
