#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into TARGET/aars: their classes.jar and
# libs/*.jar go into TARGET/classes (Maven puts no AAR on a class path), their res is linked with
# src/main/res by Debian's aapt into R (TARGET/generated-sources/r) and the resource apk
# TARGET/resources.ap_ that Robolectric reads.
set -euo pipefail
TARGET=${1:-target}
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=$TARGET/aars
UNPACKED=$TARGET/aar
mkdir -p "$UNPACKED" "$TARGET/classes" "$TARGET/generated-sources/r"

res_args=()
packages=()
for aar in $(find "$AARS" -name '*.aar' | sort); do
    name=${aar#"$AARS"/}
    dir=$UNPACKED/${name//\//_}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                unzip -qo "$jar" -d "$TARGET/classes" -x 'META-INF/*' || [ $? -eq 11 ]
            fi
        done
    fi
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_"
