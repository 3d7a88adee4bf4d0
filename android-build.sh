#!/bin/bash
# Called by the pom at generate-sources: unpacks the AARs that Maven resolved (main ones into
# target/classes, test ones into target/test-classes), runs Debian's aapt over src/main/res and
# every AAR's res to make R.java and target/resources.ap_, and points Robolectric at them.
# Arguments: main AARs (colon-separated), test AARs, classes folder, test classes folder.
set -euo pipefail
cd "$(dirname "$0")"
aar=target/aar
rm -rf "$aar" && mkdir -p "$aar" "$3" "$4" target/generated-sources/r
n=0 res=(-S src/main/res) packages=()
unpack() { # $1: AARs, $2: where their classes go
    local f d
    IFS=: read -ra files <<< "$1"
    for f in "${files[@]}"; do
        n=$((n + 1)) d=$aar/$n
        unzip -qo "$f" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
        done
        if [ -d "$d/res" ]; then
            res+=(-S "$d/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack "$1" "$3"
unpack "$2" "$4"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F target/resources.ap_
mkdir -p "$4/com/android/tools"
cat > "$4/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=v.streets.apps.b612
PROPS
