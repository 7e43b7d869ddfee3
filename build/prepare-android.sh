#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml): stages the listed first-commit sources, puts the
# unpacked AARs' classes on the class path, makes R and the resources apk with aapt, and writes
# Robolectric's test_config.properties.
set -euo pipefail
shopt -s globstar nullglob

root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
# STAGED_LIST names another list, for a trial build of more files (mvn -DstagedList=...)
list=${2:-$root/build/staged.list}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# 1. Staging: only the files that build/staged.list names are compiled.
rm -rf "$target/staged"
mkdir -p "$target/staged/java"
cd "$root/src/main/java"
while read -r pattern; do
    pattern=${pattern%%#*}
    pattern=$(echo "$pattern" | xargs)
    [ -n "$pattern" ] || continue
    for f in $pattern; do
        case "$f" in *.java) cp --parents "$f" "$target/staged/java/" ;; esac
    done
done < "$list"

# 2. The AARs' classes: test-only ones beside the tests, the rest beside the app's classes.
mkdir -p "$target/classes" "$target/test-classes"
packages=com.fenvolix.school
res_args=()
for file in "$target"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    aar="$target/aars/$name/"
    if [ ! -d "$aar" ]; then
        mkdir -p "$aar"
        (cd "$aar" && jar xf "$file")
    fi
    dest="$target/classes"
    case "$name" in androidx.test.*) dest="$target/test-classes" ;; esac
    if [ ! -e "$aar/.classes-unpacked" ]; then
        for jar in "$aar"classes.jar "$aar"libs/*.jar; do
            (cd "$dest" && jar xf "$jar")
        done
        touch "$aar/.classes-unpacked"
    fi
    [ "$dest" = "$target/classes" ] || continue
    if [ -f "$aar/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
        if [ -n "$pkg" ] && [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
            packages="$packages:$pkg"
            res_args+=(-S "$aar/res")
        fi
    fi
done
rm -rf "$target/classes/META-INF/MANIFEST.MF"

# 3. R for the app and each library package, and the resources apk that Robolectric loads.
mkdir -p "$target/generated-sources/r"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.apk" \
    --extra-packages "$packages"

# 4. Robolectric finds the resources and the manifest through this file on the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.prirarix.whistle
PROPS
