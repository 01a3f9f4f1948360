#!/bin/bash
# Maven puts no AAR on a class path: this takes each AAR's classes into target/classes and links the
# app's and the AARs' resources with Debian's aapt into target/resources.apk (what Robolectric
# loads) and the R classes of the library packages. The app's own R is the committed R.java.
# Run by exec-maven-plugin: aars.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1 framework=$2
out=$target/aar gen=$target/generated-sources/r classes=$target/classes
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" "$classes"
res=() packages=()
IFS=: read -ra aars < "$target/aars.txt" || true  # the file ends with no newline
for aar in "${aars[@]}"; do
    dir=$out/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null; fi  # no META-INF in some jars
    done
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    [ -d "$dir/res" ] || continue
    # aapt v1 takes ids only as <item type="id">, and no format on a re-declared android: attr
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' \
        -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' {} +
    # ids referenced with @id/ before their @+id/ must be declared first
    mkdir -p "$dir/res/values"
    { echo '<resources>'
      awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' "$dir/R.txt"
      echo '</resources>'; } > "$dir/res/values/aar_ids.xml"
    res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.apk"
rm "$gen/com/bramerel/recovery/video/file/recovery/R.java"
