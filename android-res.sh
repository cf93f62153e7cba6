#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) as: android-res.sh <basedir> <build dir>
# Input: <build dir>/aars.txt, the ':'-separated AAR paths written by maven-dependency-plugin:build-classpath.
set -euo pipefail
BASE=$1; T=$2
GEN=$T/generated-sources/r; APK=$T/resources.ap_
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
manifest_pkg() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
rm -rf "$GEN" "$T/generated-res"; mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res=(-S "$BASE/src/main/res"); pkgs=(); aar_res=()
IFS=: read -r -a aars <<< "$(cat "$T/aars.txt")"
for a in "${aars[@]}"; do
  d=$T/aar/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  # 1. AAR classes (+ bundled libs/*.jar) into target/classes, which is on the compile and test class path
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  # 2. AAR res/ into the aapt run (app res first = highest priority), AAR package into --extra-packages
  #    (the old support library, which only ARouter's classes name, gives no resources: its attrs are androidx's
  #    under other formats)
  case $(basename "$a") in support-compat-*) rm -rf "$d/res";; esac
  if [ -d "$d/res" ]; then
    # aapt v1 does not know the <id name=".."/> shorthand nor a format= on a framework (android:) attr
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    # aapt v1 resolves ids in file order: a forward reference "@id/x" to a later "@+id/x" fails
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    res+=(-S "$d/res"); aar_res+=("$d/res")
  fi
  p=$(manifest_pkg "$d/AndroidManifest.xml"); if [ -n "$p" ]; then pkgs+=("$p"); fi
done
# 3. the R of every package that the code imports (R, R2, R$type), names in full (a.b.R.string.x), or that a
#    file uses unimported in its own package; imports in pending/ count too, so that a file there can be
#    compiled against its R before it moves into the build
SRC=$BASE/src/main/java; PEND=$BASE/pending/src/main/java; [ -d "$PEND" ] || PEND=$SRC
while read -r p; do pkgs+=("$p"); done < <(
  { grep -rhoE '^import [a-z0-9_.]+\.R2?(\$[a-z]+)?;?$' "$SRC" "$PEND" || true; } | sed -E 's/^import //; s/\.R2?(\$[a-z]+)?;?$//'
  { grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' "$SRC" "$PEND" || true; } | xargs -r grep -LE '^import [a-z0-9_.]+\.R;?$' \
    | xargs -r sed -n -E 's/^package ([A-Za-z0-9_.]+).*/\1/p'
  { grep -rhoE '(^|[^.A-Za-z0-9_])([a-z][a-z0-9_]*\.){2,}R\.[a-z]+\.' "$SRC" || true; } | sed -E 's/^[^a-z]//; s/\.R\.[a-z]+\.$//')
mkdir -p "$T/generated-res/values"; mkdir -p "$BASE/src/main/res"
# 4. resource ids keep the first commit's numbers: public.xml + ids.xml from the R tables in pending/
python3 "$BASE/public-ids.py" "$BASE/pending" "$BASE/src/main/res" "$T/generated-res/values" "${aar_res[@]}"
res+=(-S "$T/generated-res")

# 5. assets: src/main/assets, and each bundled mini program (a folder src/main/mini-program-<version>, zipped
#    into the asset of that name that the app unpacks)
ASSETS=$T/generated-assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$ASSETS/"; fi
for d in "$BASE"/src/main/mini-program-*/; do
  if [ -d "$d" ]; then python3 -c 'import os, sys, zipfile
src, out = sys.argv[1:]
with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
    for root, _, files in sorted(os.walk(src)):
        for f in sorted(files):
            z.write(os.path.join(root, f), os.path.relpath(os.path.join(root, f), src))' "$d" "$ASSETS/$(basename "$d")"; fi
done
assets=(-A "$ASSETS")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$APK" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"

# 6. ButterKnife's R2 (its Gradle plugin writes it): the same fields as R, for the packages that import it
{ grep -rhoE '^import [a-z0-9_.]+\.R2;' "$SRC" "$PEND" || true; } | sed -E 's/^import //; s/\.R2;$//' | sort -u | while read -r p; do
  d=$GEN/${p//.//}; sed -e 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done

# 7. Robolectric (binary resources) reads this from the test class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$(manifest_pkg "$BASE/src/main/AndroidManifest.xml")
PROPS
