#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs' classes and the apklib's sources that Maven
# leaves off the class path, and runs Debian's aapt to make R.java and the resource apk that Robolectric loads.
set -euo pipefail
base=$1; target=$2
libs=$target/android-libs; work=$target/android-unpacked
gen=$target/generated-sources; framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$work" "$gen/r" "$gen/apklib" "$target/classes" "$target/test-classes/com/android/tools"
res_args=(); packages=()
for scope in compile runtime test; do
  [ -d "$libs/$scope" ] || continue
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  for lib in "$libs/$scope"/*; do
    name=$(basename "$lib"); dir=$work/$name
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$lib" -d "$dir"
    case "$name" in
      *.aar)
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
          [ -f "$jar" ] && { unzip -qqo "$jar" -x "META-INF/*" -d "$out" 2>/dev/null || [ $? -eq 11 ]; }
        done ;;
      *.apklib)
        cp -r "$dir/src/." "$gen/apklib/"
        # stubs/ holds a copy of IcsLinearLayout that compiles against android-all 15
        rm -f "$gen/apklib/com/viewpagerindicator/IcsLinearLayout.java" ;;
    esac
    if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
rm -f "$target/resources.ap_"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") -J "$gen/r" -F "$target/resources.ap_" 2>&1 | grep -v '^warning' || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
