#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) after copy-dependencies put every AAR under target/aars:
# puts the AARs' classes on the class path, makes R with aapt and writes Robolectric's test config.
set -euo pipefail
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() packages=()
for aar in "$target"/aars/*.aar; do
	dir=${aar%.aar}
	rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
	# androidx.* comes only with Robolectric: its classes belong to the tests.
	case $(basename "$aar") in androidx.*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
	done
	if [ -d "$dir/res" ] || [ -f "$dir/R.txt" ]; then
		[ -d "$dir/res" ] && res+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
	-J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=yts.movies.yify
EOF
