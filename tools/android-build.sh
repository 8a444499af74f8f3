#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs that
# copy-dependencies left in target/aars on the class path, and makes R and the
# resource package (target/resources.ap_) with aapt from src/main/res and every AAR's res.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
target=target
exploded=$target/aars/exploded
mkdir -p "$exploded" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

res_args=(-S src/main/res)
packages=()
for scope in compile test; do
    [ -d "$target/aars/$scope" ] || continue
    if [ "$scope" = test ]; then classes=$target/test-classes; else classes=$target/classes; fi
    for aar in "$target/aars/$scope"/*.aar; do
        dir=$exploded/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
        done
        if [ "$scope" = compile ]; then
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            [ -n "$package" ] && packages+=("$package")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework_res" \
    "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
