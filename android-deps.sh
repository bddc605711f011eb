#!/bin/bash
# Builds what Maven can't: fetches the AndroidX and Material AARs, links their resources and
# src/main/res into target/android/app.apk with Debian's aapt2, and puts the AARs' classes
# and every R class into target/classes, where the compiler and the tests find them.
set -euo pipefail
out=target/android
rm -rf "$out" && mkdir -p "$out/libs" "$out/res" "$out/gen" target/classes target/test-classes/com/android/tools
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
  while read -r coordinates; do
    IFS=: read -r group artifact version type <<< "$coordinates"
    echo "<dependency><groupId>$group</groupId><artifactId>$artifact</artifactId><version>$version</version><type>${type:-aar}</type>"
    echo '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
  done < android-deps.txt
  echo '</dependencies></project>'
} > "$out/deps.xml"
mvn -q -B -f "$out/deps.xml" dependency:copy-dependencies -DoutputDirectory=libs
libraries=() packages=()
for lib in "$out"/libs/*; do
  name=$(basename "${lib%.*}")
  if [[ $lib == *.jar ]]; then unzip -qo "$lib" -d target/classes; continue; fi
  unzip -qo "$lib" -d "$out/libs/$name"
  [ -f "$out/libs/$name/classes.jar" ] && unzip -qo "$out/libs/$name/classes.jar" -d target/classes
  if [ -d "$out/libs/$name/res" ]; then
    aapt2 compile --dir "$out/libs/$name/res" -o "$out/res/$name.zip"
    libraries+=("$out/res/$name.zip")
    packages+=("$(grep -o 'package="[^"]*"' "$out/libs/$name/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt2 compile --dir src/main/res -o "$out/res/app.zip"
aapt2 link -o "$out/app.apk" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libraries[@]}" -R "$out/res/app.zip" \
  --java "$out/gen" --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn --release 8 -d target/classes $(find "$out/gen" -name R.java)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$PWD/$out/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cyrero.telegramthemer
PROPERTIES
