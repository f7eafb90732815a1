#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aars and puts their classes
#     on the classpath (target/classes; the test-only ones in target/test-classes);
#  2. stages the files named by build-list/*.txt into target/staged/java, the only Java/Kotlin
#     source root of the app besides stubs/java and the generated R classes;
#  3. runs Debian's aapt over src/main/res and the AARs' res folders: R.java for the app package,
#     for every other R package that the code imports and for each library, and the resource apk
#     that Robolectric reads (target/resources.ap_, named in test_config.properties).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="$root/target"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools"

# 1. AARs (an AAR that left the pom takes the unpacked classes with it: all are unpacked again)
for dir in "$target"/aar/*/; do
  [ -d "$dir" ] && [ ! -f "$target/aars/$(basename "$dir").aar" ] && rm -rf "$target"/aar/* "$target"/classes/* && break
done
test_only=" monitor "
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
    artifact=${name%-*}
    dest="$target/classes"
    case "$test_only" in *" $artifact "*) dest="$target/test-classes";; esac
    if [ -f "$dir/classes.jar" ]; then (cd "$dest" && { unzip -qqo "$dir/classes.jar" -x 'META-INF/*' || [ $? -eq 11 ]; } \
      && { unzip -qqo "$dir/classes.jar" 'META-INF/*.kotlin_module' || [ $? -eq 11 ]; }); fi
    touch "$dir/.unpacked"
  fi
done

# 2. The build list
staged="$target/staged/java"
rm -rf "$staged"; mkdir -p "$staged"
cat "$root"/build-list/*.txt | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | { grep -v '^$' || true; } | sort -u > "$target/build-list.txt"
(cd "$root/src/main/java" && xargs -r -a "$target/build-list.txt" cp --parents -t "$staged")

# 3. Resources
own_packages="app lib.common.presentation app.common.presentation pepper app.core.presentation com.pelnono.apps.android app.core.main app.resource app.base.presentation app.popover com.pelnono.dialog com.pelnono.loadingbutton"
res_args=(-S "$root/src/main/res")
packages=""
for dir in "$target"/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages $pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
extra=$(echo $own_packages $packages | tr ' ' '\n' | grep -vx 'com.preisjaeger' | sort -u | paste -sd: -)
rdir="$target/generated-sources/r"
rm -rf "$rdir"; mkdir -p "$rdir"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.preisjaeger
PROPS
