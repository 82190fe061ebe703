#!/bin/bash
# Run by Maven at generate-sources: unpacks the AARs copied to target/aar, merges their classes
# into target/classes, builds the resources with aapt (R classes, resources .ap_ with the assets)
# and writes Robolectric's test config.
set -e
cd "$(dirname "$0")"
T=$PWD/target
R=$T/generated-sources/r
rm -rf "$T/aarx" "$R"
mkdir -p "$T/classes" "$T/aarx" "$R" "$T/test-classes/com/android/tools"
res=()
for f in "$T"/aar/*.aar; do
  d=$T/aarx/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] || continue
  # aapt v1 reads neither <id name=.../>, formats of android: attrs, nor @id/ to ids it has not seen
  find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's|"@id/|"@+id/|g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$R" -F "$T/resources.ap_" --output-text-symbols "$T"
# An R class for each library package, with the ids of the app's R.txt
for d in "$T"/aarx/*; do
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  mkdir -p "$R/${p//.//}"
  awk -v p="$p" 'NR == FNR { k[$2 " " $3]; next }
    ($2 " " $3) in k { if ($2 != t) { if (t) print "}"; t = $2; print "public static final class " t " {" }
      print "public static final " $1 " " $3 " = " substr($0, index($0, $4)) ";" }
    BEGIN { print "package " p ";\npublic final class R {" } END { print "}\n}" }' \
    "$d/R.txt" "$T/R.txt" > "$R/${p//.//}/R.java"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dev.hazhanjalal.ktebakaniawatjalal
EOF
