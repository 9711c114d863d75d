#!/usr/bin/env bash
# Build step (generate-sources): unpacks the Android library AARs that Maven copied to target/aar,
# puts their classes into target/classes, and has Debian's aapt make R and pack the resources.
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target/aar
mkdir -p target/classes target/generated-sources/aapt/r
extra=()
for a in "$out"/*.aar; do
	d="${a%.aar}"
	rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$a")")
	case "$(basename "$d")" in
		androidx.test.*) ;;                                  # test only: on surefire's class path
		*) [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar") ;;
	esac
	case "$(basename "$d")" in androidx.test.*) continue ;; esac
	[ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && extra+=(-S "$d/res")
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay \
	--extra-packages android.support.coordinatorlayout:android.support.compat:android.support.mediacompat \
	-J target/generated-sources/aapt/r -M src/main/AndroidManifest.xml -S src/main/res "${extra[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
# The app keeps its own generated Manifest class in src/main/java.
rm -f target/generated-sources/aapt/r/com/prilara/android/Manifest.java
