#!/usr/bin/env bash
# Android resources + AAR classes for a plain Maven build (run by exec-maven-plugin in generate-sources).
# Args: <basedir> <build dir> <extra R packages, ':'-separated, may be empty>
# Inputs : <build dir>/android/aars.txt, test-aars.txt (written by dependency:build-classpath)
# Outputs: AAR classes unzipped into target/classes (compile/runtime AARs) or target/test-classes (test-only AARs);
#          R.java for the manifest package, the extra packages and every AAR package whose bytecode uses its R,
#          all with the same ids, in target/generated-sources/aapt; compiled resources in target/android/resources.ap_
# Needs  : apt-get install -y aapt android-framework-res unzip
set -euo pipefail
base=$1; out=$2; extra=${3:-}
fw=/usr/share/android-framework-res/framework-res.apk
a=$out/android
gen=$out/generated-sources/aapt
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

# Up to date? (same AAR lists and extra packages, no newer manifest/res/assets/script)
state="$(cat "$a/aars.txt" "$a/test-aars.txt" 2>/dev/null) $extra"
if [ -f "$a/resources.ap_" ] && [ -f "$out/classes/META-INF/aars.stamp" ] && [ -f "$out/test-classes/META-INF/aars.stamp" ] && [ -f "$a/state" ] && [ "$state" = "$(cat "$a/state")" ] && [ -d "$gen" ] \
   && [ -z "$(find "$base/src/main/AndroidManifest.xml" "$base/src/main/res" "${assets[@]:1}" "$0" -newer "$a/resources.ap_" -print -quit)" ]; then
  exit 0
fi

rm -rf "$a/aar" "$gen" "$a/resources.ap_"; mkdir -p "$a/aar" "$gen" "$out/classes" "$out/test-classes"
: > "$a/unpacked-main.txt"; : > "$a/unpacked-test.txt"

unpack() { # <AAR list> <dir for their classes> <list of unpacked dirs to append to>
  { tr ':' '\n' < "$1"; echo; } | while read -r f; do   # (the list has no trailing newline)
    [ -n "$f" ] || continue
    d=$a/aar/$(basename "$f" .aar)
    [ -d "$d" ] && continue                             # test list repeats the main AARs
    unzip -q -o "$f" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || [ $? -eq 11 ]  # 11: some pattern matched nothing
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
    echo "$d" >> "$3"
  done
}
unpack "$a/aars.txt" "$out/classes" "$a/unpacked-main.txt"
unpack "$a/test-aars.txt" "$out/test-classes" "$a/unpacked-test.txt"

res=(-S "$base/src/main/res"); pkgs=$extra
: > "$a/lib-classes.bin"
while read -r d; do [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" >> "$a/lib-classes.bin"; done < "$a/unpacked-main.txt"
while read -r d; do
  if [ -d "$d/res" ]; then
    # aapt v1 does not know aapt2's short form <id name="x"/>
    { grep -rlE '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$d/res")
  fi
  # an R class for each library whose bytecode refers to <its package>/R$...
  p=$(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$p" ] && grep -a -q -F "${p//.//}/R\$" "$a/lib-classes.bin"; then pkgs=${pkgs:+$pkgs:}$p; fi
done < "$a/unpacked-main.txt"
rm -f "$a/lib-classes.bin"

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" ${pkgs:+--extra-packages "$pkgs"} -F "$a/resources.ap_"
echo "$state" > "$a/state"
mkdir -p "$out/classes/META-INF" "$out/test-classes/META-INF"; touch "$out/classes/META-INF/aars.stamp" "$out/test-classes/META-INF/aars.stamp"
