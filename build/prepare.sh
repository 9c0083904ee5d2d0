#!/usr/bin/env bash
# Build step (generate-sources): unpacks every AAR on the class path (classes into target/classes,
# resources into a copy that Debian's aapt 1 can read), then runs aapt to make R for the app and for
# each library package, and the resource package (.ap_) that Robolectric loads.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/aars" "$gen"

resargs=() pkgs=()
for aar in $(tr ':' ' ' < "$out/aars.txt"); do
  name=$(basename "$aar" .aar) dir=$out/aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*' || [ $? = 11 ]; fi
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 rejects some newer resource XML: rewrite a copy of it (see BUILD.md).
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -exec perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g;
        s/"\@id\//"\@+id\//g;
        s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
      ' {} +
      # <macro> definitions are inlined where @macro/ names them.
      macros=$(find "$dir/res" -name '*.xml' -exec grep -ho '<macro name="[^"]*">[^<]*</macro>' {} + || true)
      if [ -n "$macros" ]; then
        script=$(sed -E 's|<macro name="([^"]*)">([^<]*)</macro>|s#\\@macro/\1\\b#\2#g;|' <<< "$macros")
        find "$dir/res" -name '*.xml' -exec perl -pi -e "$script"' s#\s*<macro name="[^"]*">[^<]*</macro>##g' {} +
      fi
    fi
  fi
  # The old support library's resources clash with AndroidX's; its classes are all that the
  # libraries built on it (SmartRefreshLayout) look for.
  case $aar in */com/android/support/*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resargs+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# A tiny package named "android" that declares attr lStar (newer than Debian's framework-res),
# with its public id, so that androidx.core's color state lists pass aapt.
lstar=$out/lstar
if [ ! -f "$lstar/lstar.apk" ]; then
  mkdir -p "$lstar/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$lstar/AndroidManifest.xml"
  echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$lstar/res/values/values.xml"
  aapt package -f -x -M "$lstar/AndroidManifest.xml" -S "$lstar/res" -I "$framework" -F "$lstar/lstar.apk"
fi

# Resources unchanged since the last run: R and the resource package are still good.
stamp=$out/aapt.stamp
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$base/pom.xml" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resargs[@]}" "${assets[@]}" -I "$framework" -I "$lstar/lstar.apk" \
  -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/app.ap_"

# Each library's R only extends the app's R (the same ids), which keeps javac fast.
app_r=$gen/com/rallarex/tomatoclock/R.java
find "$gen" -name R.java ! -path "$app_r" | while read -r r; do
  pkg=$(sed -n 's/^package \(.*\);/\1/p' "$r" | head -1)
  { echo "package $pkg;"; echo "public final class R {"
    grep -o 'public static final class [a-z_]*' "$app_r" | awk '{print "  public static class " $5 " extends com.rallarex.tomatoclock.R." $5 " {}"}'
    echo "}"; } > "$r"
done
sed -i 's/public static final class/public static class/' "$app_r"

# Robolectric finds the manifest and the resource package through this file.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/app.ap_
android_custom_package=com.rallarex.tomatoclock
PROPS
touch "$stamp"
