#!/bin/bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class paths, and makes R.java and
# the compiled resources (target/resources.ap_) with Debian's aapt. Robolectric finds the
# resources through com/android/tools/test_config.properties on the test class path.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
rm -rf "$target/aar/unpacked" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

resource_dirs=(-S src/main/res)
packages=()
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -qo "$dir/classes.jar" -d "$classes"
        fi
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            resource_dirs+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

extra_packages=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${resource_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra_packages" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.norlerio.photovoltaicsystemcalculator
EOF
