#!/bin/bash
# Unpacks the AAR libraries (Maven puts no AAR on a class path), makes R and the compiled
# resources with Debian's aapt, and tells Robolectric where the manifest and resources are.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/test-aar-classes
mkdir -p $T/aar $T/classes $T/test-aar-classes/com/android/tools $T/generated-sources/r $T/tmp
RES=()
PKGS=()
for a in $T/aars/*/*.aar; do
	n=$T/aar/$(basename "$a" .aar)
	unzip -q -o "$a" classes.jar 'res/*' AndroidManifest.xml -d "$n" 2>/dev/null || true
	case "$a" in
	*/test/*) dest=$T/test-aar-classes ;;
	*) dest=$T/classes
		[ -d "$n/res" ] && RES+=(-S "$n/res")
		PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)") ;;
	esac
	[ -f "$n/classes.jar" ] && unzip -q -o "$n/classes.jar" -d "$dest"
done
rm -rf $T/classes/META-INF $T/test-aar-classes/META-INF
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" \
	-M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -I $FRAMEWORK \
	-J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-aar-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ralneto
PROPS
