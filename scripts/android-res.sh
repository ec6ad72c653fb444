#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/: their classes go beside the app's own (test
# AARs beside the tests'), and their res/ joins src/main/res in one aapt run that writes the R
# classes and target/resources.ap_, which Robolectric loads.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=(-S src/main/res)
packages=app.config:app.config2:me.jessyan.autosize
for kind in aars test-aars; do
  dest=$t/classes
  [ "$kind" = test-aars ] && dest=$t/test-classes
  for aar in "$t/$kind"/*.aar; do
    name=$(basename "$aar" .aar)
    [ "$kind" = test-aars ] && [ -e "$t/aars/$name.aar" ] && continue
    dir=$t/aar/$name
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
    if [ "$kind" = aars ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$packages"
