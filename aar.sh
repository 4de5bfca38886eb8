#!/bin/bash
# Run by Maven (process-sources): unpacks the AARs that copy-dependencies put in target/aars,
# puts their classes (with the test-scoped ones that Robolectric needs) in target/classes and
# makes R for the app and each library with Debian's aapt.
set -e
cd "$(dirname "$0")"
out=target/aar gen=target/generated-sources/r
rm -rf $out $gen && mkdir -p $out $gen target/classes
res=() pkgs=()
for a in target/aars/*.aar; do
    d=$out/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d target/classes
    done
    if [ -d "$d/res" ]; then
        # aapt 1 does not take <id name=.../> in values
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $gen -F target/app.ap_
