#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aar (target/aar-test for the tests), puts their classes into target/classes
# (target/test-aar-classes), and runs aapt over
# src/main/res and the AARs' res/ to write the R classes of the app, of the packages the code
# imports R from, and of the AARs, and the resources apk that Robolectric loads.
set -euo pipefail
target=${1:-target}
root=$(cd "$(dirname "$0")/.." && pwd)
aars="$target/aar"
out="$target/aar-unpacked"
rdir="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out" "$target/classes" "$rdir" "$target/test-classes/com/android/tools"

res_args=(-S "$root/src/main/res")
packages="com.belrebex.base:com.belrebex.didi:com.belrebex.businesscall:com.belrebex.mail:com.belrebex.pedometer:com.belrebex.component:com.belrebex.uban"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]; fi
    done
  fi
  # androidx.core's attributes clash with the support library's (same names, other formats):
  # only its classes are taken, which FlexboxLayout lays out through.
  [ "$name" = androidx.core.core ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done

# AARs that only the tests need (Robolectric's androidx.test): their classes into test-aar-classes
for aar in "$aars"-test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$aars/$name.aar" ] && continue
  dir="$out-test/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/test-aar-classes" || [ $? -eq 11 ]
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) \
  -I "$framework" --extra-packages "$packages" \
  -J "$rdir" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.belrebex.hbcy
EOT
