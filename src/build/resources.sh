#!/usr/bin/env bash
# Build step (generate-sources): unpacks the Android library AARs that Maven copied to <build>/aar, puts their
# classes into <build>/classes, has Debian's aapt make R and pack the resources, and tells Robolectric where they are.
# Argument: the build folder (default: target).
set -euo pipefail
cd "$(dirname "$0")/../.."
build=$(realpath -m "${1:-target}")
out=$build/aar
mkdir -p "$build/classes" "$build/generated-sources/aapt/r" "$build/test-classes/com/android/tools"
extra=()
for a in "$out"/*.aar; do
	d="${a%.aar}"
	rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
	case "$(basename "$d")" in
		androidx.test.*) continue ;;                         # test only: on surefire's class path
	esac
	[ -f "$d/classes.jar" ] && (cd "$build/classes" && jar xf "$d/classes.jar")
	[ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && extra+=(-S "$d/res")
done
rm -rf "$build/classes/META-INF"
aapt package -f -m --auto-add-overlay \
	--extra-packages android.support.coordinatorlayout:android.support.compat:android.support.mediacompat \
	-J "$build/generated-sources/aapt/r" -M src/main/AndroidManifest.xml -S src/main/res "${extra[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -F "$build/resources.ap_"
# The app keeps its own generated Manifest class in src/main/java.
rm -f "$build/generated-sources/aapt/r/com/prilara/android/Manifest.java"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.prilara.android
PROPS
