#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to TARGET/aar-files: its classes.jar and libs/*.jar go on the
# class path through TARGET/classes (the test AARs, androidx.test.*, through TARGET/test-classes). Then Debian's aapt
# runs over the app's resources and every AAR's, writing the R classes of the app and of each AAR's
# manifest package, and the resources apk that Robolectric reads through test_config.properties.
set -euo pipefail
target=$1 framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/aars" "$target/classes" "$target/test-classes/com/android/tools" \
  "$target/generated-sources/r" src/main/assets
res=() packages=()
for aar in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    classes="$target/classes"
    case $(basename "$aar") in androidx.test.*) classes="$target/test-classes";; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I "$framework" --extra-packages "$extra" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.reelapp
PROPS
